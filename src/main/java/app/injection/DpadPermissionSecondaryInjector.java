/*
 * Sets the same DpadPermissionFragment fields as DpadPermissionFragmentInjector2, but takes the
 * child injector from an InjectorComponent's createInjectorMap(). Apart from the view model
 * factory, it assigns provider values without per-field casts. The device manager again comes from
 * the static AppComponent.createDeviceManager call rather than from a provider.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.dispatch.SoftKeyManager;
import app.permission.PermissionController;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.dpad.settings.DpadPermissionFragment;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;

public final class DpadPermissionSecondaryInjector implements dagger.android.AndroidInjector {
    public final AppComponent component;

    /**
     * Only its createInjectorMap() is used, for the fragment's dispatchingAndroidInjector.
     */
    public final InjectorComponent module;

    public DpadPermissionSecondaryInjector(AppComponent appComponent, InjectorComponent databaseOpenHelper) {
        this.component = appComponent;
        this.module = databaseOpenHelper;
    }

    @Override
    public final void inject(Object instance) {
        // The instance must be a DpadPermissionFragment; otherwise this cast throws before
        // anything is assigned.
        DpadPermissionFragment result = (DpadPermissionFragment)instance;
        result.dispatchingAndroidInjector = this.module.createInjectorMap();
        result.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        result.navigator = this.component.eschatNavigationProvider.get();
        result.permissionQueueUseCase = this.component.permissionQueueUseCaseProvider.get();
        result.permissionFactory = this.component.permissionControllerProvider.get();
        result.viewStateManager = this.component.viewStateControllerProvider.get();
        result.uiTunables = this.component.uiTunablesProvider.get();
        // Called once per inject with this component as its argument, unlike the provider lookups
        // around it.
        result.dpadDevice = AppComponent.createDeviceManager(this.component);
        result.dpadSoftKeyMng = this.component.softKeyManagerProvider.get();
        result.toolBarCtrl = this.component.toolbarControllerProvider.get();
        result.screenActions = this.component.screenActionControllerProvider.get();
    }
}
