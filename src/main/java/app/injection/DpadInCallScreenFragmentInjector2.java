package app.injection;

import androidx.lifecycle.ViewModelProvider;

import actions.ScreenActionController;
import app.core.CommonUseCase;
import app.dispatch.SoftKeyManager;
import menu.OptionsMenuState;
import app.tunables.UiTunables;
import com.milalia.eptt.android.dpad.incallscreen.DpadInCallScreenFragment;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;

/**
 * Fills every injected field of a DpadInCallScreenFragment when it is injected under
 * InjectorComponent. DpadInCallScreenDirectInjector sets the same fields; the only difference is
 * where the child injector comes from.
 */
public final class DpadInCallScreenFragmentInjector2 implements dagger.android.AndroidInjector {
    public final InjectorComponent module;
    public final AppComponent component;

    public DpadInCallScreenFragmentInjector2(AppComponent component, InjectorComponent module) {
        this.component = component;
        this.module = module;
    }

    @Override
    public final void inject(Object instance) {
        // The instance must be a DpadInCallScreenFragment. Any other type throws
        // ClassCastException here, before a single field is set.
        DpadInCallScreenFragment fragment = (DpadInCallScreenFragment) instance;
        // The child injector is requested from the module on each injection, not from the
        // component.
        fragment.dispatchingAndroidInjector = this.module.createInjectorMap();
        fragment.viewModelFactory = (ViewModelProvider.Factory) this.component.viewModelFactoryProvider.get();
        fragment.uiTunables = (UiTunables) this.component.uiTunablesProvider.get();
        fragment.commonUseCase = (CommonUseCase) this.component.commonUseCaseProvider.get();
        fragment.orientationManager = (OrientationManager) this.component.orientationManagerProvider.get();
        fragment.optionsMenuState = (OptionsMenuState) this.component.optionsMenuStateProvider.get();
        // navigator, navigator2 and secondaryNavigator all come from the same navigation provider.
        // Whether they end up holding one object or three depends on that provider's scope.
        fragment.navigator = (ESChatNavigation) this.component.eschatNavigationProvider.get();
        fragment.dpadDevice = AppComponent.createDeviceManager(this.component);
        fragment.viewModel = (SoftKeyManager) this.component.softKeyManagerProvider.get();
        fragment.navigator2 = (ESChatNavigation) this.component.eschatNavigationProvider.get();
        fragment.toolBarCtrl = (ESChatToolbarController) this.component.toolbarControllerProvider.get();
        fragment.screenActions = (ScreenActionController) this.component.screenActionControllerProvider.get();
        fragment.secondaryNavigator = (ESChatNavigation) this.component.eschatNavigationProvider.get();
        fragment.keyHandler = (CommonUseCase) this.component.commonUseCaseProvider.get();
    }
}
