/*
 * Fills the dependency fields of a GroupListFragment when dagger-android calls inject. The
 * child-injector map comes from the TabFragmentComponent parent's buildProviderMap. The shared
 * base fields and the list-specific fields come from AppComponent providers. The menu handler is a
 * GroupListPresenter assembled in place from four of those providers.
 */
package app.injection;

import com.milalia.eptt.android.fragment.GroupListFragment;

import app.presenter.GroupListPresenter;

public final class GroupListFragmentInjector3 implements dagger.android.AndroidInjector {

    public final AppComponent appComponent;
    /**
     * Parent component, read only for the fragment's child-injector map.
     */
    public final TabFragmentComponent tabFragmentComponent;

    public GroupListFragmentInjector3(AppComponent appComponent, TabFragmentComponent tabFragmentComponent) {
        this.appComponent = appComponent;
        this.tabFragmentComponent = tabFragmentComponent;
    }

    @Override
    public final void inject(Object obj) {
        // The cast throws ClassCastException for anything but a GroupListFragment, before any
        // assignment.
        GroupListFragment groupListFragment = (GroupListFragment) obj;
        groupListFragment.dispatchingAndroidInjector = this.tabFragmentComponent.buildProviderMap();
        groupListFragment.eschatViewModelFactory = this.appComponent.viewModelFactoryProvider.get();
        groupListFragment.permissionQueueUseCase = this.appComponent.permissionQueueUseCaseProvider.get();
        groupListFragment.viewStateManager = this.appComponent.viewStateControllerProvider.get();
        groupListFragment.tabTitleUseCase = this.appComponent.tabTitleUseCaseProvider.get();
        groupListFragment.uiTunables = this.appComponent.uiTunablesProvider.get();
        groupListFragment.googleMapUseCase = this.appComponent.mapNavigationUseCaseProvider.get();
        groupListFragment.commonUseCase = this.appComponent.commonUseCaseProvider.get();
        groupListFragment.callManagerUseCase = this.appComponent.callManagerUseCaseProvider.get();
        groupListFragment.refreshPresenceUseCase = this.appComponent.refreshPresenceUseCaseProvider.get();
        groupListFragment.deviceSettings = this.appComponent.dispatcherProvider.get();
        groupListFragment.dialogFactory = this.appComponent.dialogHelperProvider.get();
        groupListFragment.orientationManager = this.appComponent.orientationManagerProvider.get();
        // The presenter gets its own get() results for the common, group list, default callee and
        // dialog use cases. The fragment fields set below call get() again, so whether the
        // presenter and fragment hold the same objects depends on how those providers are bound.
        groupListFragment.menuHandler = new GroupListPresenter(this.appComponent.commonUseCaseProvider.get(), this.appComponent.groupListUseCaseProvider.get(), this.appComponent.defaultCalleeUseCaseProvider.get(), this.appComponent.dialogUseCaseProvider.get());
        groupListFragment.swipeCallBack = this.appComponent.groupSwipeCallbackProvider.get();
        groupListFragment.defaultCalleeUsc = this.appComponent.defaultCalleeUseCaseProvider.get();
        groupListFragment.grpMemberUtilImpl = this.appComponent.groupMemberUtilProvider.get();
        groupListFragment.groupListUseCase = this.appComponent.groupListUseCaseProvider.get();
        groupListFragment.groupCallUseCase = this.appComponent.sharedCallEventsUseCaseProvider.get();
        groupListFragment.mapContactUseCase = this.appComponent.mapContextUpdaterProvider.get();
    }
}
