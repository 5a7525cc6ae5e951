/*
 * Injects a GroupListFragment in one top-to-bottom pass. It sets the common fragment dependencies
 * from the application component, the child injector map from the TabFragmentInjector it was built
 * with, and a GroupListPresenter assembled here from four use cases. It then adds the
 * group-specific use cases and helpers. Nothing is cached between calls, so each inject builds a
 * new presenter and asks every provider again.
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

public final class GroupListFragmentInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    public final TabFragmentInjector fragmentComponent;

    public GroupListFragmentInjector(AppComponent appComponent, TabFragmentInjector fragmentComponent) {
        this.appComponent = appComponent;
        this.fragmentComponent = fragmentComponent;
    }

    @Override
    public void inject(Object target) {
        // Any target other than a GroupListFragment throws ClassCastException here, so this
        // injector must be keyed to that class wherever it is registered.
        GroupListFragment fragment = (GroupListFragment)target;
        // The map comes from the parent TabFragmentInjector's viewModelFactories rather than from
        // the application component, so it reflects that parent's bindings.
        fragment.dispatchingAndroidInjector = this.fragmentComponent.viewModelFactories();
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
        // The presenter is created with new, so each fragment owns its own presenter. Its four use
        // cases come from separate get() calls. Whether they are the same objects as
        // commonUseCase, groupListUseCase and defaultCalleeUsc on the fragment depends on how
        // those providers are scoped.
        fragment.menuHandler = new GroupListPresenter(
            (CommonUseCase)this.appComponent.commonUseCaseProvider.get(),
            (GroupListUseCase)this.appComponent.groupListUseCaseProvider.get(),
            (DefaultCalleeUseCase)this.appComponent.defaultCalleeUseCaseProvider.get(),
            (DialogUseCase)this.appComponent.dialogUseCaseProvider.get()
        );
        fragment.swipeCallBack = (GroupSwipeCallback)this.appComponent.groupSwipeCallbackProvider.get();
        // defaultCalleeUseCaseProvider is asked a second time here, after the presenter's call.
        // With an unscoped provider the fragment and its presenter would hold different instances.
        fragment.defaultCalleeUsc = (DefaultCalleeUseCase)this.appComponent.defaultCalleeUseCaseProvider.get();
        // There is no cast, so groupMemberUtilProvider must already declare a get() type that fits
        // grpMemberUtilImpl, or this line would not compile.
        fragment.grpMemberUtilImpl = this.appComponent.groupMemberUtilProvider.get();
        // groupListUseCaseProvider is likewise read again for the fragment's own field. Moving
        // these lines does not change which objects are shared, since each get() is independent.
        fragment.groupListUseCase = (GroupListUseCase)this.appComponent.groupListUseCaseProvider.get();
        fragment.groupCallUseCase = (SharedCallEventsUseCase)this.appComponent.sharedCallEventsUseCaseProvider.get();
        fragment.mapContactUseCase = (MapContextUpdater)this.appComponent.mapContextUpdaterProvider.get();
    }
}
