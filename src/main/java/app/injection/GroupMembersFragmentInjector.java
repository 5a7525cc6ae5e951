package app.injection;

import com.milalia.eptt.android.domain.DisplayNameUseCase;
import com.milalia.eptt.android.fragment.GroupMembersFragment;


/**
 * Fills a GroupMembersFragment, with nested injection drawn from the TabFragmentInjector it was
 * built with. GroupMembersFragmentInjectorAlt sets the same fields and differs only in that
 * source.
 */
public final class GroupMembersFragmentInjector implements dagger.android.AndroidInjector {

    public final AppComponent appComponent;
    public final TabFragmentInjector tabFragmentInjector;

    public GroupMembersFragmentInjector(AppComponent appComponent, TabFragmentInjector tabFragmentInjector) {
        this.appComponent = appComponent;
        this.tabFragmentInjector = tabFragmentInjector;
    }

    /**
     * Throws ClassCastException if obj is not a GroupMembersFragment. A null obj fails with
     * NullPointerException at the first field write. Fields are written in order, so a failure
     * partway leaves the earlier ones set.
     */
    @Override
    public final void inject(Object obj) {
        GroupMembersFragment groupMembersFragment = (GroupMembersFragment) obj;
        // The only value not taken from appComponent.
        groupMembersFragment.dispatchingAndroidInjector = this.tabFragmentInjector.viewModelFactories();
        groupMembersFragment.eschatViewModelFactory = this.appComponent.viewModelFactory.get();
        groupMembersFragment.permissionQueueUseCase = this.appComponent.permissionQueueUseCase.get();
        groupMembersFragment.viewStateManager = this.appComponent.viewStateController.get();
        groupMembersFragment.tabTitleUseCase = this.appComponent.tabTitleUseCase.get();
        groupMembersFragment.uiTunables = this.appComponent.uiTunables.get();
        groupMembersFragment.googleMapUseCase = this.appComponent.mapNavigationUseCase.get();
        groupMembersFragment.commonUseCase = this.appComponent.commonUseCase.get();
        groupMembersFragment.callManagerUseCase = this.appComponent.callManagerUseCase.get();
        groupMembersFragment.refreshPresenceUseCase = this.appComponent.refreshPresenceUseCase.get();
        groupMembersFragment.deviceSettings = this.appComponent.dispatcher.get();
        groupMembersFragment.dialogFactory = this.appComponent.dialogHelper.get();
        groupMembersFragment.orientationManager = this.appComponent.orientationManager.get();
        groupMembersFragment.menuHandler = this.appComponent.sessionWrapper.get();
        groupMembersFragment.backPressUseCase = this.appComponent.viewState2.get();
        groupMembersFragment.pttVmUseCase = this.appComponent.pttViewModelUseCase.get();
        groupMembersFragment.voicePathManager = this.appComponent.viewPagerManager.get();
        groupMembersFragment.swipeCallBack = this.appComponent.memberSwipeCallback.get();
        groupMembersFragment.sharedCallEventsUsc = this.appComponent.sharedCallEventsUseCase.get();
        groupMembersFragment.channelUse = this.appComponent.channelListUseCase.get();
        groupMembersFragment.optionsMenuHelper = this.appComponent.optionsMenuHelper.get();
        groupMembersFragment.grpMemberUtil = this.appComponent.groupMemberUtil.get();
        groupMembersFragment.inCallScreenNav = this.appComponent.inCallNavigator.get();
        // Built new on every injection, so it is never shared between fragments. Its dispatcher
        // comes from the same provider as deviceSettings above, through a separate get() call.
        DisplayNameUseCase displayNameUseCase = new DisplayNameUseCase(this.appComponent.dispatcher.get(), this.appComponent.eschatEventListener.get());
        groupMembersFragment.displayNameUseCase = displayNameUseCase;
        groupMembersFragment.groupMemberUseCase = this.appComponent.groupMemberUseCase.get();
        groupMembersFragment.groupListUseCase = this.appComponent.groupListUseCase.get();
    }
}
