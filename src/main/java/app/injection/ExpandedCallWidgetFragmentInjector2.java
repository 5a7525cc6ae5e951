/*
 * Injects an ExpandedCallWidgetFragment with the same providers, in the same order, as
 * ExpandedCallWidgetDpadInjector. The only difference is that the fragment's dispatching injector
 * comes from an InjectorComponent's createInjectorMap rather than from a DpadPttActivityInjector.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.domain.emergency.EmergencyUseCase;
import com.milalia.eptt.android.eschatwidget.ExpandedCallWidgetFragment;
import com.milalia.eptt.android.orientation.OrientationManager;

import app.config2.ConfigManager;
import app.core.CommonUseCase;
import app.viewstate.ViewStateController;

public final class ExpandedCallWidgetFragmentInjector2 implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    public final InjectorComponent subcomponent;

    public ExpandedCallWidgetFragmentInjector2(AppComponent appComponent, InjectorComponent subcomponent) {
        this.appComponent = appComponent;
        this.subcomponent = subcomponent;
    }

    @Override
    public final void inject(Object instance) {
        ExpandedCallWidgetFragment listener = (ExpandedCallWidgetFragment) instance;
        // The InjectorComponent given at construction decides which registry the fragment's
        // children see; a new one is requested on every inject.
        listener.dispatchingAndroidInjector = subcomponent.createInjectorMap();
        listener.viewModelFactory = (ViewModelProvider.Factory)appComponent.viewModelFactoryProvider.get();
        // The casts left off on this and later lines do not change which provider is read; the
        // assignments compile as written, so the get results already have the field types.
        listener.appViewState = appComponent.viewStateControllerProvider.get();
        // Resolved, but the value is not stored
        appComponent.channelListUseCaseProvider.get();
        listener.configurationManager = appComponent.configManagerProvider.get();
        listener.commonUseCase = (CommonUseCase)appComponent.commonUseCaseProvider.get();
        listener.orientationManager = (OrientationManager)appComponent.orientationManagerProvider.get();
        listener.emergencyUseCase = (EmergencyUseCase)appComponent.emergencyUseCaseProvider.get();
        listener.showWidgetManager = appComponent.statusWidgetManagerProvider.get();
    }
}
