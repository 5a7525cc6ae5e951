/*
 * Injects a touch-screen TabFragment and builds the dispatching injector its child fragments use.
 * The constructor creates seven providers, one per hosted list or screen fragment, and each
 * returns a new FragmentInjectorFactory4 bound to this injector, the activity injector and the app
 * component. inject casts the target, assigns thirty fields from AppComponent providers plus a few
 * objects built on each call, and hands the fragment the result of viewModelFactories. That map
 * joins three sources of injector providers: app-wide entries from AppComponent, the activity's
 * fragment providers from PttActivityInjector, and the seven hosted-fragment providers held here.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.PttViewModelUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.SharedCallEventsUseCase;
import com.milalia.eptt.android.domain.TabFragmentUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.domain.emergency.EmergencyUseCase;
import com.milalia.eptt.android.dpad.about.DpadAboutFragment;
import com.milalia.eptt.android.dpad.activation.DpadActivationFragment;
import com.milalia.eptt.android.dpad.audiopath.DpadAudioPathFragment;
import com.milalia.eptt.android.dpad.channels.DpadChannelsFragment;
import com.milalia.eptt.android.dpad.contacts.DpadContactFragment;
import com.milalia.eptt.android.dpad.emailsupport.DpadEmailSupport;
import com.milalia.eptt.android.dpad.incallscreen.DpadInCallScreenFragment;
import com.milalia.eptt.android.dpad.messaging.DpadComposeFragment;
import com.milalia.eptt.android.dpad.messaging.DpadExportFragment;
import com.milalia.eptt.android.dpad.messaging.DpadImagePickerFragment;
import com.milalia.eptt.android.dpad.messaging.DpadMessageListFragment;
import com.milalia.eptt.android.dpad.playback.DpadPlayBackFragment;
import com.milalia.eptt.android.dpad.recent.DpadRecentFragment;
import com.milalia.eptt.android.dpad.settings.DpadPermissionFragment;
import com.milalia.eptt.android.dpad.settings.DpadPermissionListFragment;
import com.milalia.eptt.android.dpad.settings.DpadPttButtonSettingFragment;
import com.milalia.eptt.android.dpad.settings.DpadSettingsFragment;
import com.milalia.eptt.android.eschatwidget.AudioPathWidgetFragment;
import com.milalia.eptt.android.eschatwidget.ExpandedCallWidgetFragment;
import com.milalia.eptt.android.fragment.AboutFragment;
import com.milalia.eptt.android.fragment.ActFragment;
import com.milalia.eptt.android.fragment.ActivationFragment;
import com.milalia.eptt.android.fragment.AddContactToGroupFragment;
import com.milalia.eptt.android.fragment.ChannelListFragment;
import com.milalia.eptt.android.fragment.ContactListFragment;
import com.milalia.eptt.android.fragment.CreateGroupFragment;
import com.milalia.eptt.android.fragment.EmailSupportFragment;
import com.milalia.eptt.android.fragment.GroupListFragment;
import com.milalia.eptt.android.fragment.GroupMembersFragment;
import com.milalia.eptt.android.fragment.ImagePickerFragment;
import com.milalia.eptt.android.fragment.InCallScreenFragment;
import com.milalia.eptt.android.fragment.LegalNoticesFragment;
import com.milalia.eptt.android.fragment.MapButtonsFragment;
import com.milalia.eptt.android.fragment.MapConfigurationFragment;
import com.milalia.eptt.android.fragment.MapContextsFragment;
import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.fragment.MessageComposeFragment;
import com.milalia.eptt.android.fragment.MessageExportFragment;
import com.milalia.eptt.android.fragment.MessagesListFragment;
import com.milalia.eptt.android.fragment.OauthFragment;
import com.milalia.eptt.android.fragment.PTTButtonSettingFragment;
import com.milalia.eptt.android.fragment.PermissionFragment;
import com.milalia.eptt.android.fragment.PermissionListFragment;
import com.milalia.eptt.android.fragment.PlayBackFragment;
import com.milalia.eptt.android.fragment.RecentsListFragment;
import com.milalia.eptt.android.fragment.SplashFragment;
import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.android.fragment.ViewImageFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.managers.AppOrientationManager;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.pttbutton.PttButtonUseCase;
import com.milalia.eptt.android.settings.SettingsFragment;
import com.taitradio.eptt.android.ui.PttActivity;
import com.taitradio.eptt.android.ui.dpad.DpadPttActivity;

import app.config2.ConfigManager;
import app.dialog.DialogHelper;
import app.fragment2.LandscapeManager;
import listeners.EmergencyLongPressListener;
import ui.menu.InCallNavigator;
import ui.menu.ViewPagerManager;
import app.tunables.UiTunables;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.NetworkOnlineMonitor;
import app.core.StatusWidgetManager;
import app.core.ViewState2;
import app.viewstate.ViewStateController;

/**
 * Injects a {@link TabFragment} of the touch screen's main activity and builds the injector map of
 * the fragments that the tab fragment hosts (the lists, the group members and the in-call screen).
 * PttActivity's injector makes one per tab fragment.
 */
public final class TabFragmentInjector implements dagger.android.AndroidInjector {

    /**
     * Supplies the app-wide dependencies and the app-level entries of the injector map; it is read
     * on every inject and viewModelFactories call.
     */
    public final AppComponent appComponent;
    /**
     * The enclosing activity's injector. Its fragment providers fill the middle block of the map,
     * and it is passed to every FragmentInjectorFactory4.
     */
    public final PttActivityInjector activityInjector;

    /** The injector factories of the hosted fragments, one provider each, made once. */
    public final javax.inject.Provider channelListInjectorProvider;
    public final javax.inject.Provider contactListInjectorProvider;
    public final javax.inject.Provider groupListInjectorProvider;
    public final javax.inject.Provider groupMembersInjectorProvider;
    public final javax.inject.Provider inCallScreenInjectorProvider;
    public final javax.inject.Provider messagesListInjectorProvider;
    public final javax.inject.Provider recentsListInjectorProvider;

    /**
     * No factory is created here; each lambda only builds one when its get() runs.
     */
    public TabFragmentInjector(AppComponent appComponent, PttActivityInjector activityInjector) {
        this.appComponent = appComponent;
        this.activityInjector = activityInjector;
        // The index picks the hosted fragment's injector in FragmentInjectorFactory4.
        this.channelListInjectorProvider = () -> new FragmentInjectorFactory4(appComponent, activityInjector, this, 0);
        // Each lambda implements javax.inject.Provider's single get() method, which lets it serve
        // as a map value. The captured this is only used once get() runs, after construction has
        // finished.
        this.contactListInjectorProvider = () -> new FragmentInjectorFactory4(appComponent, activityInjector, this, 1);
        this.groupListInjectorProvider = () -> new FragmentInjectorFactory4(appComponent, activityInjector, this, 2);
        this.groupMembersInjectorProvider = () -> new FragmentInjectorFactory4(appComponent, activityInjector, this, 3);
        this.inCallScreenInjectorProvider = () -> new FragmentInjectorFactory4(appComponent, activityInjector, this, 4);
        this.messagesListInjectorProvider = () -> new FragmentInjectorFactory4(appComponent, activityInjector, this, 5);
        // Index 6 is the last one. The seven hosted fragments use 0 to 6 in this order: channel
        // list, contact list, group list, group members, in-call screen, messages list, recents
        // list.
        this.recentsListInjectorProvider = () -> new FragmentInjectorFactory4(appComponent, activityInjector, this, 6);
    }

    @Override
    public final void inject(Object o) {
        // The cast throws ClassCastException for any target that is not a TabFragment or a
        // subclass of it.
        TabFragment fragment = (TabFragment) o;
        // A new DispatchingAndroidInjector is built for each injection, so two TabFragments never
        // share one map; this fragment's children resolve through it.
        fragment.dispatchingAndroidInjector = viewModelFactories();
        fragment.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        fragment.permissionQueueUseCase = (PermissionQueueUseCase) appComponent.permissionQueueUseCaseProvider.get();
        fragment.viewStateManager = (ViewStateController) appComponent.viewStateControllerProvider.get();
        fragment.tabTitleUseCase = (TabTitleUseCase) appComponent.tabTitleUseCaseProvider.get();
        fragment.uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();
        fragment.googleMapUseCase = appComponent.mapNavigationUseCaseProvider.get();
        fragment.commonUseCase = appComponent.commonUseCaseProvider.get();
        fragment.callManagerUseCase = appComponent.callManagerUseCaseProvider.get();
        fragment.refreshPresenceUseCase =
                appComponent.refreshPresenceUseCaseProvider.get();
        // deviceSettings is filled from the dispatcher provider, and tabSettings below from the
        // ViewState2 provider, so these field names do not match their provider names.
        fragment.deviceSettings = appComponent.dispatcherProvider.get();
        fragment.dialogFactory = (DialogHelper) appComponent.dialogHelperProvider.get();
        fragment.orientationManager = (OrientationManager) appComponent.orientationManagerProvider.get();
        fragment.tabSettings = appComponent.viewState2Provider.get();
        fragment.domainState = appComponent.pttViewModelUseCaseProvider.get();
        fragment.vpm = (ViewPagerManager) appComponent.viewPagerManagerProvider.get();
        // cwTabNavIn and inCallScreenNav each call the inCallNavigator provider, and
        // viewStateManager and viewStateMng each call the viewStateController provider. Whether a
        // pair ends up holding the same instance depends on how those providers are scoped.
        fragment.cwTabNavIn = appComponent.inCallNavigatorProvider.get();
        fragment.appOrienMng = appComponent.appOrientationManagerProvider.get();
        fragment.inCallScreenNav = appComponent.inCallNavigatorProvider.get();
        fragment.viewStateMng = appComponent.viewStateControllerProvider.get();
        // Built here, not provided: each injection gets its own LandscapeManager, wrapping
        // UiTunables from a separate provider call.
        fragment.landscapeManager = new LandscapeManager(appComponent.uiTunablesProvider.get());

        fragment.domainHelper = appComponent.sharedCallEventsUseCaseProvider.get();

        fragment.pttButtonUsecase = appComponent.pttButtonUseCaseProvider.get();

        fragment.tabFrgMng = appComponent.tabFragmentManagerProvider.get();
        fragment.domainRepository = appComponent.tabFragmentUseCaseProvider.get();

        // navigationHelper comes from the status widget manager provider and serviceHelper below
        // from the network online monitor provider, so trace these fields by provider rather than
        // by name.
        fragment.navigationHelper = appComponent.statusWidgetManagerProvider.get();

        fragment.emergencyUseCase = appComponent.emergencyUseCaseProvider.get();
        // Also built on each injection. Its emergency use case comes from a second provider call,
        // apart from the one assigned to emergencyUseCase just above.
        fragment.emergencyLongPressListener = new EmergencyLongPressListener(
                appComponent.emergencyUseCaseProvider.get(),
                appComponent.configManagerProvider.get(),
                appComponent.callManagerUseCaseProvider.get());
        fragment.serviceHelper = appComponent.networkOnlineMonitorProvider.get();
        // This is the last field. The order of these assignments carries no dependency, since each
        // one reads only the component.
        fragment.domainTracker = appComponent.groupListUseCaseProvider.get();
    }

    /**
     * The injector of the fragments the tab fragment hosts, and of everything its activity
     * injects. A new map and injector on every call.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final dagger.android.DispatchingAndroidInjector viewModelFactories() {
        // Sized for the 51 entries put below; the size is only a capacity hint. Guava's build()
        // throws IllegalArgumentException if the same class is put twice, so a new fragment type
        // must be added exactly once.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(51);
        // App-wide entries: the two activities, three map fragments and seventeen d-pad fragments,
        // twenty-two in all, all taken from AppComponent providers.
        builder.put(PttActivity.class, appComponent.pttActivityInjectorProvider);
        builder.put(MapButtonsFragment.class, appComponent.mapButtonsFragmentInjectorProvider);
        builder.put(MapContextsFragment.class, appComponent.mapContextsFragmentInjectorProvider);
        builder.put(MapConfigurationFragment.class, appComponent.mapConfigurationFragmentInjectorProvider);
        builder.put(DpadPttActivity.class, appComponent.dpadPttActivityInjectorProvider);
        builder.put(DpadContactFragment.class, appComponent.dpadContactFragmentInjectorProvider);
        builder.put(DpadMessageListFragment.class, appComponent.dpadMessageListFragmentInjectorProvider);
        builder.put(DpadComposeFragment.class, appComponent.dpadComposeFragmentInjectorProvider);
        builder.put(DpadChannelsFragment.class, appComponent.dpadChannelsFragmentInjectorProvider);
        builder.put(DpadRecentFragment.class, appComponent.dpadRecentFragmentInjectorProvider);
        builder.put(DpadPlayBackFragment.class, appComponent.dpadPlayBackFragmentInjectorProvider);
        builder.put(DpadInCallScreenFragment.class, appComponent.dpadInCallScreenFragmentInjectorProvider);
        builder.put(DpadImagePickerFragment.class, appComponent.dpadImagePickerFragmentInjectorProvider);
        builder.put(DpadAudioPathFragment.class, appComponent.dpadAudioPathFragmentInjectorProvider);
        builder.put(DpadEmailSupport.class, appComponent.dpadEmailSupportInjectorProvider);
        builder.put(DpadAboutFragment.class, appComponent.dpadAboutFragmentInjectorProvider);
        builder.put(DpadSettingsFragment.class, appComponent.dpadSettingsFragmentInjectorProvider);
        builder.put(DpadActivationFragment.class, appComponent.dpadActivationFragmentInjectorProvider);
        builder.put(DpadPttButtonSettingFragment.class, appComponent.dpadPttButtonSettingFragmentInjectorProvider);
        builder.put(DpadPermissionFragment.class, appComponent.dpadPermissionFragmentInjectorProvider);
        builder.put(DpadPermissionListFragment.class, appComponent.dpadPermissionListFragmentInjectorProvider);
        builder.put(DpadExportFragment.class, appComponent.dpadExportFragmentInjectorProvider);
        // Fragments hosted directly by PttActivity, taken from the activity injector's providers:
        // twenty-two entries, including TabFragment itself.
        builder.put(ActivationFragment.class, activityInjector.activationFragmentProvider);
        builder.put(SplashFragment.class, activityInjector.splashFragmentProvider);
        builder.put(OauthFragment.class, activityInjector.oauthFragmentProvider);
        builder.put(AboutFragment.class, activityInjector.aboutFragmentProvider);
        builder.put(ActFragment.class, activityInjector.actFragmentProvider);
        builder.put(LegalNoticesFragment.class, activityInjector.legalNoticesFragmentProvider);
        builder.put(EmailSupportFragment.class, activityInjector.emailSupportFragmentProvider);
        builder.put(PlayBackFragment.class, activityInjector.playBackFragmentProvider);
        builder.put(CreateGroupFragment.class, activityInjector.createGroupFragmentProvider);
        // TabFragment maps back to the activity's provider, so a TabFragment nested inside this
        // one is injected through that provider, not through this instance.
        builder.put(TabFragment.class, activityInjector.tabFragmentProvider);
        builder.put(ExpandedCallWidgetFragment.class, activityInjector.expandedCallWidgetFragmentProvider);
        builder.put(AddContactToGroupFragment.class, activityInjector.addContactToGroupFragmentProvider);
        builder.put(ImagePickerFragment.class, activityInjector.imagePickerFragmentProvider);
        builder.put(AudioPathWidgetFragment.class, activityInjector.audioPathWidgetFragmentProvider);
        builder.put(MessageComposeFragment.class, activityInjector.messageComposeFragmentProvider);
        builder.put(ViewImageFragment.class, activityInjector.viewImageFragmentProvider);
        builder.put(SettingsFragment.class, activityInjector.settingsFragmentProvider);
        builder.put(MapFragment.class, activityInjector.mapFragmentProvider);
        builder.put(PTTButtonSettingFragment.class, activityInjector.pttButtonSettingFragmentProvider);
        builder.put(PermissionFragment.class, activityInjector.permissionFragmentProvider);
        builder.put(PermissionListFragment.class, activityInjector.permissionListFragmentProvider);
        builder.put(MessageExportFragment.class, activityInjector.messageExportFragmentProvider);
        // The seven hosted fragments, mapped to the providers built in the constructor; 22 + 22 +
        // 7 gives the 51 entries.
        builder.put(ContactListFragment.class, contactListInjectorProvider);
        builder.put(ChannelListFragment.class, channelListInjectorProvider);
        builder.put(MessagesListFragment.class, messagesListInjectorProvider);
        builder.put(RecentsListFragment.class, recentsListInjectorProvider);
        builder.put(GroupMembersFragment.class, groupMembersInjectorProvider);
        builder.put(GroupListFragment.class, groupListInjectorProvider);
        builder.put(InCallScreenFragment.class, inCallScreenInjectorProvider);
        // The second map, for string-keyed injectors, is empty. Lookup uses the instance's exact
        // class, so injecting an unmapped class through this injector throws
        // IllegalArgumentException.
        return dagger.android.DispatchingAndroidInjector_Factory.newInstance(builder.build(), ImmutableMap.of());
    }
}
