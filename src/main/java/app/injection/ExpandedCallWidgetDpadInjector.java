/*
 * Injects an ExpandedCallWidgetFragment. The fragment's dispatching injector comes from the
 * DpadPttActivityInjector given at construction, and its view state, configuration, common,
 * orientation, emergency and status-widget dependencies come from AppComponent providers. Each
 * inject call builds a new registry through buildProviderMap.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.domain.emergency.EmergencyUseCase;
import com.milalia.eptt.android.eschatwidget.ExpandedCallWidgetFragment;
import com.milalia.eptt.android.orientation.OrientationManager;

import app.config2.ConfigManager;
import app.core.CommonUseCase;
import app.core.StatusWidgetManager;
import app.viewstate.ViewStateController;

public final class ExpandedCallWidgetDpadInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    public final DpadPttActivityInjector dpadPttInjector;

    public ExpandedCallWidgetDpadInjector(AppComponent appComponent, DpadPttActivityInjector dpadPttInjector) {
        this.appComponent = appComponent;
        this.dpadPttInjector = dpadPttInjector;
    }

    @Override
    public final void inject(Object instance) {
        ExpandedCallWidgetFragment listener = (ExpandedCallWidgetFragment) instance;
        // The same registry the Dpad activity receives, so objects this fragment injects through
        // it are matched against those 70 class keys.
        listener.dispatchingAndroidInjector = dpadPttInjector.buildProviderMap();
        listener.viewModelFactory = (ViewModelProvider.Factory)appComponent.viewModelFactoryProvider.get();
        // Each cast fails with ClassCastException at inject time if its provider yields another
        // type, leaving the later fields unset.
        listener.appViewState = (ViewStateController)appComponent.viewStateControllerProvider.get();
        // Resolved, but the value is not stored
        appComponent.channelListUseCaseProvider.get();
        listener.configurationManager = (ConfigManager)appComponent.configManagerProvider.get();
        listener.commonUseCase = (CommonUseCase)appComponent.commonUseCaseProvider.get();
        listener.orientationManager = (OrientationManager)appComponent.orientationManagerProvider.get();
        listener.emergencyUseCase = (EmergencyUseCase)appComponent.emergencyUseCaseProvider.get();
        listener.showWidgetManager = (StatusWidgetManager)appComponent.statusWidgetManagerProvider.get();
    }
}
