/*
 * Injects a DpadPermissionListFragment. The dispatching injector comes from a
 * DpadPttActivityInjector scope, and eleven other fields come from AppComponent. Two sibling
 * injectors set the same fields and differ only in where the dispatching injector comes from.
 * Provider results are cast to the field types, so a mismatched binding fails inside inject.
 */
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

public final class DpadPermissionListFragmentInjector implements dagger.android.AndroidInjector {
  public final AppComponent appComponent;
  public final DpadPttActivityInjector fragmentModule;

  public DpadPermissionListFragmentInjector(AppComponent appComponent,
      DpadPttActivityInjector fragmentModule) {
    this.appComponent = appComponent;
    this.fragmentModule = fragmentModule;
  }

  @Override
  public final void inject(Object target) {
    // A target of any other type throws ClassCastException here.
    DpadPermissionListFragment instance = (DpadPermissionListFragment)target;
    // This is the one value supplied by the activity-level scope.
    instance.dispatchingAndroidInjector = fragmentModule.buildProviderMap();
    instance.eschatViewModelFactory = (ViewModelProvider.Factory)appComponent.viewModelFactoryProvider.get();
    instance.uiTunables = (UiTunables)appComponent.uiTunablesProvider.get();
    // settingsProvider is filled with the DialogHelper binding; the field name does not match the
    // type.
    instance.settingsProvider = (DialogHelper)appComponent.dialogHelperProvider.get();
    instance.permissionQueueUseCase = (PermissionQueueUseCase)appComponent.permissionQueueUseCaseProvider.get();
    instance.permissionFactory = (PermissionController)appComponent.permissionControllerProvider.get();
    instance.eschatEventListener = (ESChatEventListener)appComponent.eschatEventListenerProvider.get();
    // Comes from a static AppComponent helper, not a provider, and is invoked on every inject.
    instance.dpadDevice = AppComponent.createDeviceManager(appComponent);
    instance.navigation = (ESChatNavigation)appComponent.eschatNavigationProvider.get();
    instance.softKeyManager = (SoftKeyManager)appComponent.softKeyManagerProvider.get();
    instance.toolBarCtrl = (ESChatToolbarController)appComponent.toolbarControllerProvider.get();
    instance.screenActions = (ScreenActionController)appComponent.screenActionControllerProvider.get();
  }
}
