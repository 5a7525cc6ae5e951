package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.dpad.settings.DpadPermissionListFragment;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import app.dialog.DialogHelper;
import app.dispatch.SoftKeyManager;

/**
 * Injects a DpadPermissionListFragment. The dispatching injector is taken from an
 * InjectorComponent scope, and eleven other fields come from AppComponent providers. The field set
 * matches the other two DpadPermissionListFragment injectors.
 */
public final class DpadPermissionListFragmentModuleInjector implements dagger.android.AndroidInjector {
  public final AppComponent appComponent;
  public final InjectorComponent fragmentModule;

  public DpadPermissionListFragmentModuleInjector(AppComponent appComponent,
      InjectorComponent fragmentModule) {
    this.appComponent = appComponent;
    this.fragmentModule = fragmentModule;
  }

  @Override
  public final void inject(Object target) {
    // Passing any other type throws ClassCastException before any field is set.
    DpadPermissionListFragment instance = (DpadPermissionListFragment)target;
    // createInjectorMap is the only call made on the InjectorComponent scope.
    instance.dispatchingAndroidInjector = fragmentModule.createInjectorMap();
    instance.eschatViewModelFactory = (ViewModelProvider.Factory)appComponent.viewModelFactoryProvider.get();
    instance.uiTunables = appComponent.uiTunablesProvider.get();
    // The dialog helper binding goes into the field named settingsProvider.
    instance.settingsProvider = appComponent.dialogHelperProvider.get();
    instance.permissionQueueUseCase = appComponent.permissionQueueUseCaseProvider.get();
    instance.permissionFactory = appComponent.permissionControllerProvider.get();
    instance.eschatEventListener = appComponent.eschatEventListenerProvider.get();
    // Built through the static AppComponent helper on each inject rather than fetched from a
    // provider.
    instance.dpadDevice = AppComponent.createDeviceManager(appComponent);
    instance.navigation = appComponent.eschatNavigationProvider.get();
    instance.softKeyManager = appComponent.softKeyManagerProvider.get();
    instance.toolBarCtrl = appComponent.toolbarControllerProvider.get();
    instance.screenActions = appComponent.screenActionControllerProvider.get();
  }
}
