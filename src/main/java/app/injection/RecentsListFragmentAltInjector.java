/*
 * Fills the injectable fields of the recent-calls list fragment, taking its child injector from a
 * tab fragment component. Besides provider lookups, it builds three kinds of object with new: a
 * recent-calls view model for the menu handler, a display-name use case, and a
 * receive-capabilities object. The receive-capabilities object is made through createDeps, once
 * for the view model and once for its own field, so each inject yields fresh instances of these.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.ReceiveCapabilities;
import app.dialog.DialogHelper;
import app.presenter.RecentCallsViewModel;
import app.viewstate.ViewStateController;

import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.DisplayNameUseCase;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.RecentsListFragment;
import com.milalia.eptt.android.googlemap.domain.MapContextUpdater;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;

import app.dispatch.Dispatcher;
import app.tunables.UiTunables;

//RecentsListFragmentAltInjector injects the members of RecentsListFragment
public final class RecentsListFragmentAltInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    public final TabFragmentComponent tabComponent;

    public RecentsListFragmentAltInjector(AppComponent appComponent, TabFragmentComponent tabComponent) {
        this.appComponent = appComponent;
        this.tabComponent = tabComponent;
    }

    @Override
    public final void inject(Object target) {
        RecentsListFragment innType = (RecentsListFragment) target;
        // buildProviderMap on the tab component is called on every inject, as in the alternate
        // in-call injector.
        innType.dispatchingAndroidInjector = tabComponent.buildProviderMap();
        innType.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        // Ten constructor arguments in a fixed order. The contact list and group list providers
        // each fill two positions, so swapping same-typed arguments would still compile. The first
        // argument is passed without a cast, unlike in the other recents injector.
        innType.menuHandler = new RecentCallsViewModel(appComponent.groupListUseCaseProvider.get(),
                (CommonUseCase) appComponent.commonUseCaseProvider.get(), createDeps(),
                (ContactListUseCase) appComponent.contactListUseCaseProvider.get(),
                (ContactListUseCase) appComponent.contactListUseCaseProvider.get(),
                AppComponent.accountDomain(appComponent), (GroupListUseCase) appComponent.groupListUseCaseProvider.get(),
                (CallManagerUseCase) appComponent.callManagerUseCaseProvider.get(),
                (DialogUseCase) appComponent.dialogUseCaseProvider.get(), (UiTunables) appComponent.uiTunablesProvider.get());
        innType.groupListUseCase = (GroupListUseCase) appComponent.groupListUseCaseProvider.get();
        innType.contactListUseCase = (ContactListUseCase) appComponent.contactListUseCaseProvider.get();
        innType.commonUseCase = (CommonUseCase) appComponent.commonUseCaseProvider.get();
        innType.uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();
        innType.dialogFactory = (DialogHelper) appComponent.dialogHelperProvider.get();
        // Second call to the static accountDomain accessor; the view model above received the
        // result of its own call.
        innType.accountDomain = AppComponent.accountDomain(appComponent);
        // createDeps builds a new receive-capabilities object, so this field and the one inside
        // the menu handler are two distinct instances.
        innType.receiveCapabilities = createDeps();
        innType.viewStateManager = (ViewStateController) appComponent.viewStateControllerProvider.get();
        // Built here from the dispatcher and SDK event listener providers rather than fetched, so
        // each inject makes a new display-name use case.
        innType.displayNameUseCase = new DisplayNameUseCase((Dispatcher) appComponent.dispatcherProvider.get(),
                appComponent.sdkEventListenerProvider.get());
        innType.tabTitleUseCase = (TabTitleUseCase) appComponent.tabTitleUseCaseProvider.get();
        innType.googleMapUseCase = (MapContextUpdater) appComponent.mapContextUpdaterProvider.get();
        innType.googleMapRepository = (MapNavigationUseCase) appComponent.mapNavigationUseCaseProvider.get();
        innType.orientationManager = (OrientationManager) appComponent.orientationManagerProvider.get();
    }

    /**
     * Builds a receive-capabilities object from the common, contact list, group list and default
     * callee providers; every call returns a new instance.
     */
    public final ReceiveCapabilities createDeps() {
        return new ReceiveCapabilities((CommonUseCase) appComponent.commonUseCaseProvider.get(),
                (ContactListUseCase) appComponent.contactListUseCaseProvider.get(),
                (GroupListUseCase) appComponent.groupListUseCaseProvider.get(),
                (DefaultCalleeUseCase) appComponent.defaultCalleeUseCaseProvider.get());
    }
}
