package app.injection;

import androidx.lifecycle.ViewModelProvider;

import actions.ScreenActionController;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.dpad.settings.DpadPermissionListFragment;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import app.dialog.DialogHelper;
import app.dispatch.SoftKeyManager;
import app.permission.PermissionController;
import app.tunables.UiTunables;

/**
 * Sets the same twelve fields as the other DpadPermissionListFragment injectors but needs only
 * AppComponent, because the child injector comes from the component itself.
 */
public final class DpadPermissionListFragmentSubInjector implements dagger.android.AndroidInjector {
  public final AppComponent appComponent;

  public DpadPermissionListFragmentSubInjector(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  /**
   * ClassCastException for any other target type. Fields are set in order, so a throwing provider
   * leaves the earlier ones assigned.
   */
  @Override
  public final void inject(Object target) {
    DpadPermissionListFragment instance = (DpadPermissionListFragment)target;
    instance.dispatchingAndroidInjector = appComponent.createInjectorFactory();
    instance.eschatViewModelFactory = (ViewModelProvider.Factory)appComponent.viewModelFactoryProvider.get();
    instance.uiTunables = (UiTunables)appComponent.uiTunablesProvider.get();
    instance.settingsProvider = (DialogHelper)appComponent.dialogHelperProvider.get();
    instance.permissionQueueUseCase = (PermissionQueueUseCase)appComponent.permissionQueueUseCaseProvider.get();
    instance.permissionFactory = (PermissionController)appComponent.permissionControllerProvider.get();
    instance.eschatEventListener = (ESChatEventListener)appComponent.eschatEventListenerProvider.get();
    // This is a static helper call, not a provider lookup.
    instance.dpadDevice = AppComponent.createDeviceManager(appComponent);
    instance.navigation = (ESChatNavigation)appComponent.eschatNavigationProvider.get();
    instance.softKeyManager = (SoftKeyManager)appComponent.softKeyManagerProvider.get();
    instance.toolBarCtrl = (ESChatToolbarController)appComponent.toolbarControllerProvider.get();
    instance.screenActions = (ScreenActionController)appComponent.screenActionControllerProvider.get();
  }
}
