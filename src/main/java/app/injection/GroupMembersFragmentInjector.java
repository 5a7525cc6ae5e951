/*
 * Fills the dependency fields of a GroupMembersFragment when dagger-android calls inject. The
 * child-injector map comes from the TabFragmentInjector parent. The shared base fields and twelve
 * member-screen fields come from AppComponent providers, and a DisplayNameUseCase is built on the
 * spot. Assignments run in source order on the calling thread, so an exception from any provider
 * leaves every later field unset.
 */
package app.injection;

import com.milalia.eptt.android.domain.DisplayNameUseCase;
import com.milalia.eptt.android.fragment.GroupMembersFragment;


public final class GroupMembersFragmentInjector implements dagger.android.AndroidInjector {

    public final AppComponent appComponent;
    /**
     * Parent injector; only its viewModelFactories() result is read, to fill
     * dispatchingAndroidInjector.
     */
    public final TabFragmentInjector tabFragmentInjector;

    public GroupMembersFragmentInjector(AppComponent appComponent, TabFragmentInjector tabFragmentInjector) {
        this.appComponent = appComponent;
        this.tabFragmentInjector = tabFragmentInjector;
    }

    @Override
    public final void inject(Object obj) {
        // The cast throws ClassCastException for anything but a GroupMembersFragment, before any
        // field is touched.
        GroupMembersFragment groupMembersFragment = (GroupMembersFragment) obj;
        groupMembersFragment.dispatchingAndroidInjector = this.tabFragmentInjector.viewModelFactories();
        groupMembersFragment.eschatViewModelFactory = this.appComponent.viewModelFactoryProvider.get();
        groupMembersFragment.permissionQueueUseCase = this.appComponent.permissionQueueUseCaseProvider.get();
        groupMembersFragment.viewStateManager = this.appComponent.viewStateControllerProvider.get();
        groupMembersFragment.tabTitleUseCase = this.appComponent.tabTitleUseCaseProvider.get();
        groupMembersFragment.uiTunables = this.appComponent.uiTunablesProvider.get();
        groupMembersFragment.googleMapUseCase = this.appComponent.mapNavigationUseCaseProvider.get();
        groupMembersFragment.commonUseCase = this.appComponent.commonUseCaseProvider.get();
        groupMembersFragment.callManagerUseCase = this.appComponent.callManagerUseCaseProvider.get();
        groupMembersFragment.refreshPresenceUseCase = this.appComponent.refreshPresenceUseCaseProvider.get();
        groupMembersFragment.deviceSettings = this.appComponent.dispatcherProvider.get();
        groupMembersFragment.dialogFactory = this.appComponent.dialogHelperProvider.get();
        groupMembersFragment.orientationManager = this.appComponent.orientationManagerProvider.get();
        // From here on the fields are specific to the members screen. menuHandler is filled from
        // the session wrapper provider, not from a presenter built here.
        groupMembersFragment.menuHandler = this.appComponent.sessionWrapperProvider.get();
        groupMembersFragment.backPressUseCase = this.appComponent.viewState2Provider.get();
        groupMembersFragment.pttVmUseCaseImpl = this.appComponent.pttViewModelUseCaseProvider.get();
        groupMembersFragment.vpm = this.appComponent.viewPagerManagerProvider.get();
        groupMembersFragment.swipeCallBack = this.appComponent.memberSwipeCallbackProvider.get();
        groupMembersFragment.sharedCallEventsUsc = this.appComponent.sharedCallEventsUseCaseProvider.get();
        groupMembersFragment.channelUse = this.appComponent.channelListUseCaseProvider.get();
        groupMembersFragment.optionsMenu = this.appComponent.optionsMenuHelperProvider.get();
        groupMembersFragment.grpMemberUtilImpl = this.appComponent.groupMemberUtilProvider.get();
        groupMembersFragment.inCallScreenNav = this.appComponent.inCallNavigatorProvider.get();
        // DisplayNameUseCase is constructed with new rather than taken from a provider, so each
        // inject call creates a fresh one. Its inputs are a second dispatcherProvider.get() call
        // and the event listener.
        DisplayNameUseCase displayNameUseCase = new DisplayNameUseCase(this.appComponent.dispatcherProvider.get(), this.appComponent.eschatEventListenerProvider.get());
        groupMembersFragment.displayNameUseCase = displayNameUseCase;
        // groupMemberUseCase and groupListUseCase are set last, after displayNameUseCase. They
        // still come straight from their providers.
        groupMembersFragment.groupMemberUseCase = this.appComponent.groupMemberUseCaseProvider.get();
        groupMembersFragment.groupListUseCase = this.appComponent.groupListUseCaseProvider.get();
    }
}
