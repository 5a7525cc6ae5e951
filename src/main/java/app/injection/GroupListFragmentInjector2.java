/*
 * Injects a GroupListFragment for the TabFragmentInjector2 parent. It sets the shared fragment
 * dependencies from application-component providers, builds a new GroupListPresenter from four use
 * cases, and fills the group-specific fields. The child injector map is taken from the parent's
 * buildProviderMap. Every call runs the whole sequence again, with no state kept on this object
 * beyond the two components.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.presenter.GroupListPresenter;
import app.viewstate.ViewStateController;
import app.channels.GroupSwipeCallback;
import app.dialog.DialogHelper;
import app.tunables.UiTunables;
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

public final class GroupListFragmentInjector2 implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    public final TabFragmentInjector2 fragmentComponent;

    public GroupListFragmentInjector2(AppComponent appComponent, TabFragmentInjector2 fragmentComponent) {
        this.appComponent = appComponent;
        this.fragmentComponent = fragmentComponent;
    }

    @Override
    public void inject(Object target) {
        // The cast accepts only GroupListFragment; any other object throws ClassCastException
        // before the first assignment.
        GroupListFragment fragment = (GroupListFragment)target;
        // This is the one step that depends on the parent. The map is produced by
        // TabFragmentInjector2.buildProviderMap, so the bindings the fragment can hand on are
        // whatever that parent registers.
        fragment.dispatchingAndroidInjector = this.fragmentComponent.buildProviderMap();
        fragment.viewModelFactory = (ViewModelProvider.Factory)this.appComponent.viewModelFactoryProvider.get();
        fragment.permissionQueueUseCase = (PermissionQueueUseCase)this.appComponent.permissionQueueUseCaseProvider.get();
        fragment.viewStateManager = (ViewStateController)this.appComponent.viewStateControllerProvider.get();
        fragment.tabTitleUseCase = (TabTitleUseCase)this.appComponent.tabTitleUseCaseProvider.get();
        fragment.uiTunables = (UiTunables)this.appComponent.uiTunablesProvider.get();
        fragment.googleMapUseCase = this.appComponent.mapNavigationUseCaseProvider.get();
        fragment.commonUseCase = (CommonUseCase)this.appComponent.commonUseCaseProvider.get();
        fragment.callManagerUseCase = (CallManagerUseCase)this.appComponent.callManagerUseCaseProvider.get();
        fragment.refreshPresenceUseCase = (RefreshPresenceUseCase)this.appComponent.refreshPresenceUseCaseProvider.get();
        fragment.deviceSettings = this.appComponent.dispatcherProvider.get();
        fragment.dialogFactory = this.appComponent.dialogHelperProvider.get();
        fragment.orientationManager = (OrientationManager)this.appComponent.orientationManagerProvider.get();
        // The presenter is made with new on each injection. Its four use cases are fetched with
        // their own get() calls, so they match the fragment's fields below only if the providers
        // hand back a single shared instance.
        fragment.menuHandler = new GroupListPresenter(
            (CommonUseCase)this.appComponent.commonUseCaseProvider.get(),
            (GroupListUseCase)this.appComponent.groupListUseCaseProvider.get(),
            (DefaultCalleeUseCase)this.appComponent.defaultCalleeUseCaseProvider.get(),
            (DialogUseCase)this.appComponent.dialogUseCaseProvider.get()
        );
        fragment.swipeCallBack = (GroupSwipeCallback)this.appComponent.groupSwipeCallbackProvider.get();
        // defaultCalleeUsc is fetched separately from the presenter's copy. Shared state between
        // the two exists only under a scoped provider.
        fragment.defaultCalleeUsc = (DefaultCalleeUseCase)this.appComponent.defaultCalleeUseCaseProvider.get();
        // This assignment has no cast, which compiles only because groupMemberUtilProvider's
        // declared get() type already fits grpMemberUtilImpl.
        fragment.grpMemberUtilImpl = this.appComponent.groupMemberUtilProvider.get();
        // groupListUseCase and groupCallUseCase repeat the pattern of pulling a fresh reference
        // from the component. Their order relative to the presenter has no effect on the values
        // stored.
        fragment.groupListUseCase = (GroupListUseCase)this.appComponent.groupListUseCaseProvider.get();
        fragment.groupCallUseCase = (SharedCallEventsUseCase)this.appComponent.sharedCallEventsUseCaseProvider.get();
        fragment.mapContactUseCase = (MapContextUpdater)this.appComponent.mapContextUpdaterProvider.get();
    }
}
