/*
 * Fills a PlayBackFragment's fields. The dispatching injector comes from an InjectorComponent's
 * createInjectorMap, and each other dependency from an AppComponent provider through one get()
 * call per field.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.core.StatusWidgetManager;
import app.dialog.DialogHelper;
import com.milalia.eptt.android.domain.TabFragmentUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.PlayBackFragment;
import com.milalia.eptt.android.orientation.OrientationManager;

public final class PlayBackFragmentInjector2 implements dagger.android.AndroidInjector {
    public final InjectorComponent module;
    public final AppComponent component;

    public PlayBackFragmentInjector2(AppComponent component, InjectorComponent module) {
        this.component = component;
        this.module = module;
    }

    @Override
    public final void inject(Object instance) {
        // Throws ClassCastException unless instance is a PlayBackFragment, before any field is
        // written.
        PlayBackFragment fragment = (PlayBackFragment) instance;
        // Taken from the module, so the fragment's child-injector table depends on which
        // InjectorComponent this injector was built with.
        fragment.dispatchingAndroidInjector = this.module.createInjectorMap();
        fragment.viewModelFactory = (ViewModelProvider.Factory) this.component.viewModelFactoryProvider.get();
        CallManagerUseCase callManagerUseCase = this.component.callManagerUseCaseProvider.get();
        fragment.uiTunables = this.component.uiTunablesProvider.get();
        fragment.dialogFactory = this.component.dialogHelperProvider.get();
        fragment.orientationManager = this.component.orientationManagerProvider.get();
        fragment.tabTitleUseCase = this.component.tabTitleUseCaseProvider.get();
        // showWidgetManger receives the value from the StatusWidgetManager provider, and
        // tabFragmentUsc below receives the TabFragmentUseCase provider's value.
        fragment.showWidgetManger = this.component.statusWidgetManagerProvider.get();
        fragment.tabFragmentUsc = this.component.tabFragmentUseCaseProvider.get();
    }
}
