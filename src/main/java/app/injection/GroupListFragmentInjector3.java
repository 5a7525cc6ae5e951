package app.injection;

import com.milalia.eptt.android.fragment.GroupListFragment;

import app.presenter.GroupListPresenter;

/**
 * Fills the injected fields of a GroupListFragment. Nested injection comes from the tab component
 * it was built with, and everything else comes from appComponent.
 */
public final class GroupListFragmentInjector3 implements dagger.android.AndroidInjector {

    public final AppComponent appComponent;
    public final TabFragmentComponent tabFragmentComponent;

    public GroupListFragmentInjector3(AppComponent appComponent, TabFragmentComponent tabFragmentComponent) {
        this.appComponent = appComponent;
        this.tabFragmentComponent = tabFragmentComponent;
    }

    /**
     * Throws ClassCastException if obj is not a GroupListFragment. A null obj passes the cast and
     * fails with NullPointerException at the first field write. Fields are written in order, so a
     * failure partway leaves earlier fields set and later ones untouched.
     */
    @Override
    public final void inject(Object obj) {
        GroupListFragment groupListFragment = (GroupListFragment) obj;
        // The only field taken from tabFragmentComponent rather than appComponent.
        groupListFragment.dispatchingAndroidInjector = this.tabFragmentComponent.buildProviderMap();
        groupListFragment.eschatViewModelFactory = this.appComponent.viewModelFactory.get();
        groupListFragment.permissionQueueUseCase = this.appComponent.permissionQueueUseCase.get();
        groupListFragment.viewStateManager = this.appComponent.viewStateController.get();
        groupListFragment.tabTitleUseCase = this.appComponent.tabTitleUseCase.get();
        groupListFragment.uiTunables = this.appComponent.uiTunables.get();
        groupListFragment.googleMapUseCase = this.appComponent.mapNavigationUseCase.get();
        groupListFragment.commonUseCase = this.appComponent.commonUseCase.get();
        groupListFragment.callManagerUseCase = this.appComponent.callManagerUseCase.get();
        groupListFragment.refreshPresenceUseCase = this.appComponent.refreshPresenceUseCase.get();
        groupListFragment.deviceSettings = this.appComponent.dispatcher.get();
        groupListFragment.dialogFactory = this.appComponent.dialogHelper.get();
        groupListFragment.orientationManager = this.appComponent.orientationManager.get();
        // A new presenter on every injection. Its use cases come from get() calls separate from
        // the defaultCalleeUsc and groupListUseCase writes below, so whether they share instances
        // depends on how those providers are scoped.
        groupListFragment.menuHandler = new GroupListPresenter(this.appComponent.commonUseCase.get(), this.appComponent.groupListUseCase.get(), this.appComponent.defaultCalleeUseCase.get(), this.appComponent.dialogUseCase.get());
        groupListFragment.swipeCallBack = this.appComponent.groupSwipeCallback.get();
        groupListFragment.defaultCalleeUsc = this.appComponent.defaultCalleeUseCase.get();
        groupListFragment.grpMemberUtil = this.appComponent.groupMemberUtil.get();
        groupListFragment.groupListUseCase = this.appComponent.groupListUseCase.get();
        groupListFragment.groupCallUseCase = this.appComponent.sharedCallEventsUseCase.get();
        groupListFragment.mapContactUseCase = this.appComponent.mapContextUpdater.get();
    }
}
