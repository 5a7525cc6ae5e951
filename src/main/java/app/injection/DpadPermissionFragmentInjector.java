/*
 * Injects a DpadPermissionFragment using only AppComponent; there is no separate scope object. The
 * dispatching injector comes from appComponent.createInjectorFactory. The device manager comes
 * from a static AppComponent helper, and all other fields come from provider lookups.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.dpad.settings.DpadPermissionFragment;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import app.dispatch.SoftKeyManager;
import app.viewstate.ViewStateController;

public final class DpadPermissionFragmentInjector implements dagger.android.AndroidInjector {
  public final AppComponent appComponent;

  public DpadPermissionFragmentInjector(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public final void inject(Object target) {
    // Any other target type fails here with ClassCastException.
    DpadPermissionFragment instance = (DpadPermissionFragment)target;
    // Without a scope object, the child injector is built directly from the app component.
    instance.dispatchingAndroidInjector = appComponent.createInjectorFactory();
    instance.eschatViewModelFactory = (ViewModelProvider.Factory)appComponent.viewModelFactoryProvider.get();
    instance.navigator = appComponent.eschatNavigationProvider.get();
    instance.permissionQueueUseCase = appComponent.permissionQueueUseCaseProvider.get();
    instance.permissionFactory = appComponent.permissionControllerProvider.get();
    instance.viewStateManager = appComponent.viewStateControllerProvider.get();
    instance.uiTunables = appComponent.uiTunablesProvider.get();
    // Created by a static helper that receives the component, instead of through a provider field,
    // and called anew on every inject.
    instance.dpadDevice = AppComponent.createDeviceManager(appComponent);
    instance.dpadSoftKeyMng = appComponent.softKeyManagerProvider.get();
    instance.toolBarCtrl = appComponent.toolbarControllerProvider.get();
    instance.screenActions = appComponent.screenActionControllerProvider.get();
  }
}
