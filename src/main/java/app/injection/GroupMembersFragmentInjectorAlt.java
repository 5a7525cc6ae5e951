/*
 * Fills the dependency fields of a GroupMembersFragment when dagger-android calls inject. The
 * child-injector map comes from the TabFragmentInjector2 parent's buildProviderMap. The shared
 * base fields and twelve member-screen fields come from AppComponent providers, and a
 * DisplayNameUseCase is built directly. Fields are assigned strictly top to bottom, so a provider
 * that throws leaves the rest unset.
 */
package app.injection;

import com.milalia.eptt.android.domain.DisplayNameUseCase;
import com.milalia.eptt.android.fragment.GroupMembersFragment;


public final class GroupMembersFragmentInjectorAlt implements dagger.android.AndroidInjector {

    public final AppComponent appComponent;

    /**
     * Parent injector; only buildProviderMap is called on it, and the result becomes the
     * fragment's dispatchingAndroidInjector.
     */
    public final TabFragmentInjector2 tabFragmentInjector2;

    public GroupMembersFragmentInjectorAlt(AppComponent appComponent, TabFragmentInjector2 tabFragmentInjector2) {
        this.appComponent = appComponent;
        this.tabFragmentInjector2 = tabFragmentInjector2;
    }

    @Override
    public final void inject(Object from) {
        // The cast fails with ClassCastException on any other type before the fragment is
        // modified.
        GroupMembersFragment groupMembersFragment = (GroupMembersFragment) from;
        groupMembersFragment.dispatchingAndroidInjector = this.tabFragmentInjector2.buildProviderMap();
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
        // The member-screen fields start here. The menu handler is taken from the session wrapper
        // provider instead of being constructed in this method.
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
        // A new DisplayNameUseCase is made on every inject call from a fresh
        // dispatcherProvider.get() and the event listener provider. It is not shared through a
        // provider.
        DisplayNameUseCase displayNameUseCase = new DisplayNameUseCase(this.appComponent.dispatcherProvider.get(), this.appComponent.eschatEventListenerProvider.get());
        groupMembersFragment.displayNameUseCase = displayNameUseCase;
        // The two use-case fields come last and are read directly from their AppComponent
        // providers.
        groupMembersFragment.groupMemberUseCase = this.appComponent.groupMemberUseCaseProvider.get();
        groupMembersFragment.groupListUseCase = this.appComponent.groupListUseCaseProvider.get();
    }
}
