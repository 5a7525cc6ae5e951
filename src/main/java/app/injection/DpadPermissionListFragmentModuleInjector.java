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
 * Sets the same twelve fields as DpadPermissionListFragmentInjector. Here the child injector comes
 * from an InjectorComponent's injector map.
 */
public final class DpadPermissionListFragmentModuleInjector implements dagger.android.AndroidInjector {
  public final AppComponent appComponent;
  public final InjectorComponent fragmentModule;

  public DpadPermissionListFragmentModuleInjector(AppComponent appComponent,
      InjectorComponent fragmentModule) {
    this.appComponent = appComponent;
    this.fragmentModule = fragmentModule;
  }

  /**
   * The cast throws ClassCastException for any other fragment type. A provider that throws leaves
   * earlier fields set and later ones unset.
   */
  @Override
  public final void inject(Object target) {
    DpadPermissionListFragment instance = (DpadPermissionListFragment)target;
    instance.dispatchingAndroidInjector = fragmentModule.createInjectorMap();
    instance.eschatViewModelFactory = (ViewModelProvider.Factory)appComponent.viewModelFactoryProvider.get();
    instance.uiTunables = (UiTunables)appComponent.uiTunablesProvider.get();
    instance.settingsProvider = (DialogHelper)appComponent.dialogHelperProvider.get();
    instance.permissionQueueUseCase = (PermissionQueueUseCase)appComponent.permissionQueueUseCaseProvider.get();
    instance.permissionFactory = (PermissionController)appComponent.permissionControllerProvider.get();
    instance.eschatEventListener = (ESChatEventListener)appComponent.eschatEventListenerProvider.get();
    // device is produced by a static AppComponent helper, not a provider field.
    instance.dpadDevice = AppComponent.createDeviceManager(appComponent);
    instance.navigation = (ESChatNavigation)appComponent.eschatNavigationProvider.get();
    instance.softKeyManager = (SoftKeyManager)appComponent.softKeyManagerProvider.get();
    instance.toolBarCtrl = (ESChatToolbarController)appComponent.toolbarControllerProvider.get();
    instance.screenActions = (ScreenActionController)appComponent.screenActionControllerProvider.get();
  }
}
