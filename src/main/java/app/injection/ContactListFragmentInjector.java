/*
 * Fills every dependency field of a ContactListFragment. The dispatching injector comes from the
 * TabFragmentComponent scope, and all other fields come from AppComponent providers. Three
 * collaborators are built fresh on each inject call from several provider results: the context
 * menu, the display-name use case and the default-callee selector. No state is kept between calls.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.domain.DisplayNameUseCase;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.ContactListFragment;
import com.milalia.eptt.android.googlemap.domain.MapContextUpdater;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;
import app.core.DefaultCalleeSelector;
import app.dialog.DialogHelper;
import app.presenter.ContactContextMenu;
import app.viewstate.ViewStateController;

public final class ContactListFragmentInjector implements dagger.android.AndroidInjector {
  public final AppComponent appComponent;
  public final TabFragmentComponent fragmentModule;

  public ContactListFragmentInjector(AppComponent appComponent, TabFragmentComponent fragmentModule) {
    this.appComponent = appComponent;
    this.fragmentModule = fragmentModule;
  }

  @Override
  public final void inject(Object target) {
    // The cast throws ClassCastException for any other type. A null target passes the cast and
    // fails only with NullPointerException at the first field write.
    ContactListFragment instance = (ContactListFragment)target;
    // This is the only value taken from the tab scope rather than from appComponent.
    instance.dispatchingAndroidInjector = fragmentModule.buildProviderMap();
    instance.eschatViewModelFactory = (ViewModelProvider.Factory)appComponent.viewModelFactoryProvider.get();
    instance.permissionQueueUseCase = appComponent.permissionQueueUseCaseProvider.get();
    instance.viewStateManager = appComponent.viewStateControllerProvider.get();
    instance.tabTitleUseCase = appComponent.tabTitleUseCaseProvider.get();
    instance.uiTunables = appComponent.uiTunablesProvider.get();
    instance.googleMapUseCase = appComponent.mapNavigationUseCaseProvider.get();
    instance.commonUseCase = appComponent.commonUseCaseProvider.get();
    instance.callManagerUseCase = appComponent.callManagerUseCaseProvider.get();
    instance.refreshPresenceUseCase = appComponent.refreshPresenceUseCaseProvider.get();
    instance.deviceSettings = appComponent.dispatcherProvider.get();
    instance.dialogFactory = appComponent.dialogHelperProvider.get();
    instance.orientationManager = appComponent.orientationManagerProvider.get();
    // A new menu is built on every inject. The call-manager and default-callee providers are
    // queried again here, so the menu shares instances with the fields set above only if those
    // providers are scoped.
    instance.menuHandler = new ContactContextMenu(appComponent.commonUseCaseProvider.get(), appComponent.contactListUseCaseProvider.get(),
        appComponent.channelListUseCaseProvider.get(),
        appComponent.defaultCalleeUseCaseProvider.get(), appComponent.callManagerUseCaseProvider.get(),
        appComponent.dialogUseCaseProvider.get());
    instance.defaultCalleeUsc = appComponent.defaultCalleeUseCaseProvider.get();
    // Built from the same dispatcher binding that fills deviceSettings, plus the event listener.
    instance.displayNameUseCase = new DisplayNameUseCase(appComponent.dispatcherProvider.get(),
        appComponent.eschatEventListenerProvider.get());
    // Wraps a third lookup of defaultCalleeUseCaseProvider, separate from the one stored in
    // defaultCalleeUsc.
    instance.contactDefaultCalleeUseCase = new DefaultCalleeSelector(appComponent.defaultCalleeUseCaseProvider.get());
    instance.mapContactUseCase = appComponent.mapContextUpdaterProvider.get();
  }
}
