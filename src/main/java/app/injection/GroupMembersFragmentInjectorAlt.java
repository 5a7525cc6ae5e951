package app.injection;

import com.milalia.eptt.android.domain.DisplayNameUseCase;
import com.milalia.eptt.android.fragment.GroupMembersFragment;


/**
 * Sets the same fields as GroupMembersFragmentInjector. The only difference is that
 * dispatchingAndroidInjector comes from tabFragmentInjector2 here.
 */
public final class GroupMembersFragmentInjectorAlt implements dagger.android.AndroidInjector {

    public final AppComponent appComponent;

    public final TabFragmentInjector2 tabFragmentInjector2;

    public GroupMembersFragmentInjectorAlt(AppComponent appComponent, TabFragmentInjector2 tabFragmentInjector2) {
        this.appComponent = appComponent;
        this.tabFragmentInjector2 = tabFragmentInjector2;
    }

    /**
     * Throws ClassCastException if from is not a GroupMembersFragment. A null from fails with
     * NullPointerException at the first field write. Fields are written in order, so a failure
     * partway leaves the earlier ones set.
     */
    @Override
    public final void inject(Object from) {
        GroupMembersFragment groupMembersFragment = (GroupMembersFragment) from;
        // The only value not taken from appComponent.
        groupMembersFragment.dispatchingAndroidInjector = this.tabFragmentInjector2.createViewModelFactory();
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
        // Built new on every injection, so each fragment has its own instance. Its dispatcher
        // comes from the same provider as deviceSettings above, through a separate get() call.
        DisplayNameUseCase displayNameUseCase = new DisplayNameUseCase(this.appComponent.dispatcher.get(), this.appComponent.eschatEventListener.get());
        groupMembersFragment.displayNameUseCase = displayNameUseCase;
        groupMembersFragment.groupMemberUseCase = this.appComponent.groupMemberUseCase.get();
        groupMembersFragment.groupListUseCase = this.appComponent.groupListUseCase.get();
    }
}
