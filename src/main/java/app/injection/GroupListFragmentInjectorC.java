/*
 * Injects a GroupListFragment by assigning each of its dependency fields in turn, with the
 * fragment's fields as the only output. The dispatching injector comes from the
 * TabFragmentInjector3 helper. A GroupListPresenter is built here from four use cases. Every other
 * field is set from one AppComponent provider, and each call to inject queries those providers
 * again.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.SharedCallEventsUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.GroupListFragment;
import com.milalia.eptt.android.googlemap.domain.MapContextUpdater;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;

import app.dialog.DialogHelper;
import app.dispatch.Dispatcher;
import app.groups.GroupMemberUtil;
import app.presenter.GroupListPresenter;
import app.channels.GroupSwipeCallback;
import app.tunables.UiTunables;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.viewstate.ViewStateController;

public final class GroupListFragmentInjectorC implements dagger.android.AndroidInjector {

    public final AppComponent appComponent;
    public final TabFragmentInjector3 helper;

    public GroupListFragmentInjectorC(
            AppComponent appComponent,
            TabFragmentInjector3 helper) {
        this.appComponent = appComponent;
        this.helper = helper;
    }

    /**
     * perform dependency injection on a {@link GroupListFragment}
     *
     * @param i the fragment to inject
     */
    @Override
    public final void inject(Object i) {

        // Any object that is not a GroupListFragment makes this cast throw ClassCastException
        // before any field is set.
        GroupListFragment fragment = (GroupListFragment) i;
        // Unlike every other field, the dispatching injector is obtained from the helper rather
        // than from appComponent.
        fragment.dispatchingAndroidInjector = helper.viewModelFactories();

        fragment.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();

        fragment.permissionQueueUseCase =
                (PermissionQueueUseCase) appComponent.permissionQueueUseCaseProvider.get();

        fragment.viewStateManager =
                (ViewStateController) appComponent.viewStateControllerProvider.get();

        fragment.tabTitleUseCase = (TabTitleUseCase) appComponent.tabTitleUseCaseProvider.get();

        fragment.uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();

        fragment.googleMapUseCase =
                (MapNavigationUseCase) appComponent.mapNavigationUseCaseProvider.get();

        fragment.commonUseCase = (CommonUseCase) appComponent.commonUseCaseProvider.get();

        fragment.callManagerUseCase = (CallManagerUseCase) appComponent.callManagerUseCaseProvider.get();

        fragment.refreshPresenceUseCase =
                (RefreshPresenceUseCase) appComponent.refreshPresenceUseCaseProvider.get();

        // The deviceSettings field is filled with the Dispatcher from dispatcherProvider, not with
        // a settings object.
        fragment.deviceSettings = (Dispatcher) appComponent.dispatcherProvider.get();

        fragment.dialogFactory = (DialogHelper) appComponent.dialogHelperProvider.get();

        fragment.orientationManager = (OrientationManager) appComponent.orientationManagerProvider.get();

        // The menu handler is constructed here rather than provided, so each injection yields a
        // new GroupListPresenter. Its CommonUseCase, GroupListUseCase and DefaultCalleeUseCase
        // come from separate get() calls, distinct from the ones that fill the matching fields.
        // They are therefore the same objects only if those providers return one shared instance.
        fragment.menuHandler = new GroupListPresenter(
                (CommonUseCase) appComponent.commonUseCaseProvider.get(),
                (GroupListUseCase) appComponent.groupListUseCaseProvider.get(),
                (DefaultCalleeUseCase) appComponent.defaultCalleeUseCaseProvider.get(),
                (DialogUseCase) appComponent.dialogUseCaseProvider.get());

        fragment.swipeCallBack = (GroupSwipeCallback) appComponent.groupSwipeCallbackProvider.get();

        fragment.defaultCalleeUsc = (DefaultCalleeUseCase) appComponent.defaultCalleeUseCaseProvider.get();

        fragment.grpMemberUtilImpl = (GroupMemberUtil) appComponent.groupMemberUtilProvider.get();

        fragment.groupListUseCase = (GroupListUseCase) appComponent.groupListUseCaseProvider.get();

        fragment.groupCallUseCase = (SharedCallEventsUseCase) appComponent.sharedCallEventsUseCaseProvider.get();

        // mapContactUseCase holds the MapContextUpdater, while googleMapUseCase above holds the
        // MapNavigationUseCase; the two map fields are not interchangeable.
        fragment.mapContactUseCase = (MapContextUpdater) appComponent.mapContextUpdaterProvider.get();
    }
}
