/*
 * Injects the same DpadInCallScreenFragment fields as DpadInCallScreenDirectInjector, but takes
 * the dispatching injector from an InjectorComponent's createInjectorMap. The device manager comes
 * from a static AppComponent helper and every other field from a component provider.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.dispatch.SoftKeyManager;
import com.milalia.eptt.android.dpad.incallscreen.DpadInCallScreenFragment;
import com.milalia.eptt.android.orientation.OrientationManager;

public final class DpadInCallScreenFragmentInjector2 implements dagger.android.AndroidInjector {
    public final InjectorComponent module;
    public final AppComponent component;

    public DpadInCallScreenFragmentInjector2(AppComponent component, InjectorComponent module) {
        this.component = component;
        this.module = module;
    }

    @Override
    public final void inject(Object instance) {
        // An argument that is not a DpadInCallScreenFragment throws ClassCastException here,
        // before any field is set.
        DpadInCallScreenFragment fragment = (DpadInCallScreenFragment) instance;
        fragment.dispatchingAndroidInjector = this.module.createInjectorMap();
        fragment.viewModelFactory = (ViewModelProvider.Factory) this.component.viewModelFactoryProvider.get();
        fragment.uiTunables = this.component.uiTunablesProvider.get();
        fragment.cuc = this.component.commonUseCaseProvider.get();
        fragment.orientationManager = this.component.orientationManagerProvider.get();
        fragment.inCallHelper = this.component.optionsMenuStateProvider.get();
        fragment.navigator = this.component.eschatNavigationProvider.get();
        // Created by the static helper with this component, rather than through a provider.
        fragment.dpadDevice = AppComponent.createDeviceManager(this.component);
        fragment.viewModel = this.component.softKeyManagerProvider.get();
        // Uses the same provider as navigator and secondaryNavigator, with its own get() result
        // for each field; keyHandler likewise repeats the commonUseCaseProvider already used for
        // cuc.
        fragment.navigator2 = this.component.eschatNavigationProvider.get();
        fragment.toolBarCtrl = this.component.toolbarControllerProvider.get();
        fragment.screenActions = this.component.screenActionControllerProvider.get();
        fragment.secondaryNavigator = this.component.eschatNavigationProvider.get();
        fragment.keyHandler = this.component.commonUseCaseProvider.get();
    }
}
