/*
 * Injects a DpadPermissionFragment. The child injector comes from the DpadPttActivityInjector held
 * in module, the device manager comes from a static AppComponent factory, and the remaining fields
 * come from AppComponent providers, with each result cast to its type. The assignments run in a
 * fixed order, so a failed cast stops the sequence with the earlier fields already set.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.dispatch.SoftKeyManager;
import app.permission.PermissionController;
import app.viewstate.ViewStateController;
import actions.ScreenActionController;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.dpad.settings.DpadPermissionFragment;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import app.tunables.UiTunables;

public final class DpadPermissionFragmentInjector2 implements dagger.android.AndroidInjector {
    public final AppComponent component;

    /**
     * Used only through buildProviderMap(), for dispatchingAndroidInjector.
     */
    public final DpadPttActivityInjector module;

    public DpadPermissionFragmentInjector2(AppComponent appComponent, DpadPttActivityInjector dpadActivitySubcomponent) {
        this.component = appComponent;
        this.module = dpadActivitySubcomponent;
    }

    @Override
    public final void inject(Object instance) {
        // An argument that is not a DpadPermissionFragment throws ClassCastException here.
        DpadPermissionFragment result = (DpadPermissionFragment)instance;
        result.dispatchingAndroidInjector = this.module.buildProviderMap();
        result.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        result.navigator = (ESChatNavigation)this.component.eschatNavigationProvider.get();
        result.permissionQueueUseCase = (PermissionQueueUseCase)this.component.permissionQueueUseCaseProvider.get();
        result.permissionFactory = (PermissionController)this.component.permissionControllerProvider.get();
        result.viewStateManager = (ViewStateController)this.component.viewStateControllerProvider.get();
        result.uiTunables = (UiTunables)this.component.uiTunablesProvider.get();
        // dpadDevice is the one value not read from a provider field:
        // AppComponent.createDeviceManager is called with this component on every inject.
        result.dpadDevice = AppComponent.createDeviceManager(this.component);
        result.dpadSoftKeyMng = (SoftKeyManager)this.component.softKeyManagerProvider.get();
        // toolBarCtrl and screenActions are the last assignments, so a cast failure above leaves
        // them unset.
        result.toolBarCtrl = (ESChatToolbarController)this.component.toolbarControllerProvider.get();
        result.screenActions = (ScreenActionController)this.component.screenActionControllerProvider.get();
    }
}
