/*
 * Injects a DpadPermissionListFragment using only AppComponent. Unlike its two siblings, it takes
 * the dispatching injector from appComponent.createInjectorFactory instead of from a scope object.
 * The other eleven fields match the siblings exactly.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.dpad.settings.DpadPermissionListFragment;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import app.dialog.DialogHelper;
import app.dispatch.SoftKeyManager;
import app.permission.PermissionController;

public final class DpadPermissionListFragmentSubInjector implements dagger.android.AndroidInjector {
  public final AppComponent appComponent;

  public DpadPermissionListFragmentSubInjector(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public final void inject(Object target) {
    // Any other target type fails here with ClassCastException.
    DpadPermissionListFragment instance = (DpadPermissionListFragment)target;
    // With no scope object held, the child injector comes straight from the app component.
    instance.dispatchingAndroidInjector = appComponent.createInjectorFactory();
    instance.eschatViewModelFactory = (ViewModelProvider.Factory)appComponent.viewModelFactoryProvider.get();
    instance.uiTunables = appComponent.uiTunablesProvider.get();
    // settingsProvider receives the DialogHelper binding.
    instance.settingsProvider = appComponent.dialogHelperProvider.get();
    instance.permissionQueueUseCase = appComponent.permissionQueueUseCaseProvider.get();
    instance.permissionFactory = appComponent.permissionControllerProvider.get();
    instance.eschatEventListener = appComponent.eschatEventListenerProvider.get();
    // The device manager is made by the static helper on every inject, not taken from a provider.
    instance.dpadDevice = AppComponent.createDeviceManager(appComponent);
    instance.navigation = appComponent.eschatNavigationProvider.get();
    instance.softKeyManager = appComponent.softKeyManagerProvider.get();
    instance.toolBarCtrl = appComponent.toolbarControllerProvider.get();
    instance.screenActions = appComponent.screenActionControllerProvider.get();
  }
}
