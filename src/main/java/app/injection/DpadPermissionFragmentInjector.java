package app.injection;

import androidx.lifecycle.ViewModelProvider;

import actions.ScreenActionController;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.dpad.settings.DpadPermissionFragment;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import app.dispatch.SoftKeyManager;
import app.permission.PermissionController;
import app.tunables.UiTunables;
import app.viewstate.ViewStateController;

/**
 * Fills a DpadPermissionFragment's fields from the app-wide AppComponent alone. No fragment-level
 * module is involved.
 */
public final class DpadPermissionFragmentInjector implements dagger.android.AndroidInjector {
  public final AppComponent appComponent;

  public DpadPermissionFragmentInjector(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  /**
   * A target that is not a DpadPermissionFragment fails the cast with ClassCastException before
   * any field is written. Fields are set in order, so a provider that throws leaves the earlier
   * ones assigned and the later ones unset.
   */
  @Override
  public final void inject(Object target) {
    DpadPermissionFragment instance = (DpadPermissionFragment)target;
    // The child injector comes from AppComponent itself, not from a fragment module.
    instance.dispatchingAndroidInjector = appComponent.createInjectorFactory();
    instance.eschatViewModelFactory = (ViewModelProvider.Factory)appComponent.viewModelFactoryProvider.get();
    instance.navigator = (ESChatNavigation)appComponent.eschatNavigationProvider.get();
    instance.permissionQueueUseCase = (PermissionQueueUseCase)appComponent.permissionQueueUseCaseProvider.get();
    instance.permissionFactory = (PermissionController)appComponent.permissionControllerProvider.get();
    instance.viewStateManager = (ViewStateController)appComponent.viewStateControllerProvider.get();
    instance.uiTunables = (UiTunables)appComponent.uiTunablesProvider.get();
    // device comes from a static AppComponent helper that is given the component, not from one of
    // its provider fields.
    instance.dpadDevice = AppComponent.createDeviceManager(appComponent);
    instance.dpadSoftKeyMng = (SoftKeyManager)appComponent.softKeyManagerProvider.get();
    instance.toolBarCtrl = (ESChatToolbarController)appComponent.toolbarControllerProvider.get();
    instance.screenActions = (ScreenActionController)appComponent.screenActionControllerProvider.get();
  }
}
