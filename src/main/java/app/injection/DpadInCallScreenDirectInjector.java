/*
 * Injects a DpadInCallScreenFragment straight from the AppComponent, without a separate module.
 * The child-injector factory comes from the component's createInjectorFactory, the device manager
 * from a static AppComponent helper, and all other fields from component providers.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.dispatch.SoftKeyManager;
import com.milalia.eptt.android.dpad.incallscreen.DpadInCallScreenFragment;
import com.milalia.eptt.android.orientation.OrientationManager;

public final class DpadInCallScreenDirectInjector implements dagger.android.AndroidInjector {
    public final AppComponent component;

    public DpadInCallScreenDirectInjector(AppComponent component) {
        this.component = component;
    }

    @Override
    public final void inject(Object instance) {
        DpadInCallScreenFragment fragment = (DpadInCallScreenFragment) instance;
        // Unlike the module-backed injectors, the dispatching injector here is produced by the
        // component itself.
        fragment.dispatchingAndroidInjector = this.component.createInjectorFactory();

        fragment.viewModelFactory = (ViewModelProvider.Factory) this.component.viewModelFactoryProvider.get();
        fragment.uiTunables = this.component.uiTunablesProvider.get();
        fragment.cuc = this.component.commonUseCaseProvider.get();
        fragment.orientationManager = this.component.orientationManagerProvider.get();
        fragment.inCallHelper = this.component.optionsMenuStateProvider.get();
        fragment.navigator = this.component.eschatNavigationProvider.get();
        // Built by a static factory that is handed the component, not read from a provider field.
        fragment.dpadDevice = AppComponent.createDeviceManager(this.component);
        fragment.viewModel = this.component.softKeyManagerProvider.get();
        // navigator, navigator2 and secondaryNavigator each get a separate get() from the same
        // provider, and cuc and keyHandler do the same with commonUseCaseProvider; whether these
        // fields share one object depends on how that provider is scoped.
        fragment.navigator2 = this.component.eschatNavigationProvider.get();
        fragment.toolBarCtrl = this.component.toolbarControllerProvider.get();
        fragment.screenActions = this.component.screenActionControllerProvider.get();
        fragment.secondaryNavigator = this.component.eschatNavigationProvider.get();
        fragment.keyHandler = this.component.commonUseCaseProvider.get();
    }
}
