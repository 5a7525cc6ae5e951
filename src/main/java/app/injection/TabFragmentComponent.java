/*
 * Wires one TabFragment and supplies the injector its hosted fragments resolve through. The
 * constructor creates seven SwitchingProvider2 objects, each holding this component and an index.
 * inject casts the target, stores the result of buildProviderMap as its dispatching injector, and
 * fills the remaining fields from AppComponent providers. buildProviderMap merges three sources
 * into one class-keyed map: injectors held by appComponent, factories held by fragmentModule, and
 * the seven providers. SwitchingProvider2.get reads appComponent, fragmentModule and self back
 * from this component whenever a hosted fragment's factory is requested.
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
 * Injects a {@link TabFragment} and builds the injector map used by the fragments it hosts.
 */
public final class TabFragmentComponent implements dagger.android.AndroidInjector {

    /**
     * Source of every provider read in inject and of the first 22 injectors mapped in
     * buildProviderMap. SwitchingProvider2 also passes it to each FragmentInjectorFactoryB it
     * creates.
     */
    public final AppComponent appComponent;
    /**
     * Supplies the 22 factories mapped in the middle of buildProviderMap, and is handed to every
     * FragmentInjectorFactoryB built by the providers below.
     */
    public final FragmentInjectorRegistry fragmentModule;
    /**
     * Field initializers run before the constructor body, so self already refers to this object
     * when the constructor passes it to the providers; the providers hand it on to each factory
     * they build.
     */
    public final TabFragmentComponent self = this;

    /**
     * Each of these seven providers builds a new FragmentInjectorFactoryB on every get().
     * SwitchingProvider2 maps its own index to a different factory index: index 0
     * (ContactListFragment) becomes factory index 1, and index 1 (ChannelListFragment) becomes 0.
     * Keep the two numbering schemes apart when editing either switch.
     */
    public final SwitchingProvider2 contactListInjectorProvider;

    public final SwitchingProvider2 channelListInjectorProvider;

    public final SwitchingProvider2 messagesListInjectorProvider;

    public final SwitchingProvider2 recentsListInjectorProvider;

    public final SwitchingProvider2 groupMembersInjectorProvider;

    public final SwitchingProvider2 groupListInjectorProvider;

    /**
     * Index 6 has no explicit case in SwitchingProvider2 and reaches its default branch, which
     * serves InCallScreenFragment with factory index 4.
     */
    public final SwitchingProvider2 inCallScreenInjectorProvider;

    /**
     * constructs a new {@link TabFragmentComponent}.
     *
     * @param appComponent   root dependency provider for application-scope singletons
     * @param fragmentModule provides the injector factories of the registered fragments
     */
    public TabFragmentComponent(
            AppComponent appComponent,
            FragmentInjectorRegistry fragmentModule) {
        // Both fields are final and are read by SwitchingProvider2.get(), so the providers can
        // rely on them once construction finishes.
        this.appComponent = appComponent;
        this.fragmentModule = fragmentModule;
        // Indices 0 to 6 follow the case order in SwitchingProvider2.get. Changing one here
        // without the matching case there wires a fragment class to another fragment's injector
        // factory.
        this.contactListInjectorProvider = new SwitchingProvider2(self, 0);
        this.channelListInjectorProvider = new SwitchingProvider2(self, 1);
        this.messagesListInjectorProvider = new SwitchingProvider2(self, 2);
        this.recentsListInjectorProvider = new SwitchingProvider2(self, 3);
        this.groupMembersInjectorProvider = new SwitchingProvider2(self, 4);
        this.groupListInjectorProvider = new SwitchingProvider2(self, 5);
        this.inCallScreenInjectorProvider = new SwitchingProvider2(self, 6);
    }

    /**
     * injects the dependencies of a {@link com.milalia.eptt.android.fragment.TabFragment}
     *
     * @param o the fragment to inject
     */
    @Override
    public final void inject(Object o) {
        // Passing anything but a TabFragment throws ClassCastException before any field is
        // assigned.
        TabFragment fragment = (TabFragment) o;
        // The dispatching injector is built by this component rather than taken from a helper,
        // which is how the seven hosted fragments reach the SwitchingProvider2 entries.
        fragment.dispatchingAndroidInjector = buildProviderMap();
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
        fragment.deviceSettings = appComponent.dispatcherProvider.get();
        fragment.dialogFactory = (DialogHelper) appComponent.dialogHelperProvider.get();
        fragment.orientationManager = (OrientationManager) appComponent.orientationManagerProvider.get();
        // Field names here do not follow the provided types: tabSettings gets ViewState2,
        // domainState gets the PttViewModelUseCase, and vpm gets the ViewPagerManager.
        fragment.tabSettings = appComponent.viewState2Provider.get();
        fragment.domainState = appComponent.pttViewModelUseCaseProvider.get();
        fragment.vpm = (ViewPagerManager) appComponent.viewPagerManagerProvider.get();
        fragment.cwTabNavIn = appComponent.inCallNavigatorProvider.get();
        fragment.appOrienMng = appComponent.appOrientationManagerProvider.get();
        // cwTabNavIn and inCallScreenNav both come from inCallNavigatorProvider through separate
        // get() calls, so they are one object only if that provider returns a shared instance.
        fragment.inCallScreenNav = appComponent.inCallNavigatorProvider.get();
        // Likewise viewStateMng repeats the viewStateControllerProvider lookup already used for
        // viewStateManager.
        fragment.viewStateMng = appComponent.viewStateControllerProvider.get();
        // LandscapeManager is constructed directly from a UiTunables obtained by its own get()
        // call, so every injection creates a new one.
        fragment.landscapeManager = new LandscapeManager(appComponent.uiTunablesProvider.get());

        // domainHelper receives the SharedCallEventsUseCase.
        fragment.domainHelper = appComponent.sharedCallEventsUseCaseProvider.get();

        fragment.pttButtonUsecase = appComponent.pttButtonUseCaseProvider.get();

        fragment.tabFrgMng = appComponent.tabFragmentManagerProvider.get();
        // domainRepository receives the TabFragmentUseCase, separate from the tab fragment manager
        // stored in tabFrgMng.
        fragment.domainRepository = appComponent.tabFragmentUseCaseProvider.get();

        // navigationHelper is filled with the StatusWidgetManager, not a navigation object.
        fragment.navigationHelper = appComponent.statusWidgetManagerProvider.get();

        fragment.emergencyUseCase = appComponent.emergencyUseCaseProvider.get();
        // The listener is built here from its own get() calls for EmergencyUseCase, ConfigManager
        // and CallManagerUseCase, separate from the emergencyUseCase and callManagerUseCase
        // fields, and every injection creates a new listener.
        fragment.emergencyLongPressListener = new EmergencyLongPressListener(
                appComponent.emergencyUseCaseProvider.get(),
                appComponent.configManagerProvider.get(),
                appComponent.callManagerUseCaseProvider.get());
        // serviceHelper receives the NetworkOnlineMonitor and domainTracker the GroupListUseCase.
        fragment.serviceHelper = appComponent.networkOnlineMonitorProvider.get();
        fragment.domainTracker = appComponent.groupListUseCaseProvider.get();
    }

    /**
     * builds the injector that dispatches to the injector factories of all registered classes.
     *
     * @return the dispatching injector for the fragments hosted by the {@link TabFragment}
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final dagger.android.DispatchingAndroidInjector buildProviderMap() {
        // 51 is the exact entry count.
        // It is only a capacity hint, but keep it in step when entries are
        // added or removed.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(51);
        // The first 22 entries, including the PttActivity and DpadPttActivity classes, point at
        // injectors held directly on appComponent. ImmutableMap.Builder.build throws
        // IllegalArgumentException on a duplicate key, so each class may be put only once across
        // all three blocks.
        builder.put(PttActivity.class, appComponent.pttActivityInjector);
        builder.put(MapButtonsFragment.class, appComponent.mapButtonsFragmentInjector);
        builder.put(MapContextsFragment.class, appComponent.mapContextsFragmentInjector);
        builder.put(MapConfigurationFragment.class, appComponent.mapConfigurationFragmentInjector);
        builder.put(DpadPttActivity.class, appComponent.dpadPttActivityInjector);
        builder.put(DpadContactFragment.class, appComponent.dpadContactFragmentInjector);
        builder.put(DpadMessageListFragment.class, appComponent.dpadMessageListFragmentInjector);
        builder.put(DpadComposeFragment.class, appComponent.dpadComposeFragmentInjector);
        builder.put(DpadChannelsFragment.class, appComponent.dpadChannelsFragmentInjector);
        builder.put(DpadRecentFragment.class, appComponent.dpadRecentFragmentInjector);
        builder.put(DpadPlayBackFragment.class, appComponent.dpadPlayBackFragmentInjector);
        builder.put(DpadInCallScreenFragment.class, appComponent.dpadInCallScreenFragmentInjector);
        builder.put(DpadImagePickerFragment.class, appComponent.dpadImagePickerFragmentInjector);
        builder.put(DpadAudioPathFragment.class, appComponent.dpadAudioPathFragmentInjector);
        builder.put(DpadEmailSupport.class, appComponent.dpadEmailSupportInjector);
        builder.put(DpadAboutFragment.class, appComponent.dpadAboutFragmentInjector);
        builder.put(DpadSettingsFragment.class, appComponent.dpadSettingsFragmentInjector);
        builder.put(DpadActivationFragment.class, appComponent.dpadActivationFragmentInjector);
        builder.put(DpadPttButtonSettingFragment.class, appComponent.dpadPttButtonSettingFragmentInjector);
        builder.put(DpadPermissionFragment.class, appComponent.dpadPermissionFragmentInjector);
        builder.put(DpadPermissionListFragment.class, appComponent.dpadPermissionListFragmentInjector);
        builder.put(DpadExportFragment.class, appComponent.dpadExportFragmentInjector);

        // These 22 entries come from fragmentModule, the same registry passed to every
        // FragmentInjectorFactoryB, rather than from appComponent.
        builder.put(ActivationFragment.class, fragmentModule.activationFragment);
        builder.put(SplashFragment.class, fragmentModule.splashFragment);
        builder.put(OauthFragment.class, fragmentModule.oauthFragment);
        builder.put(AboutFragment.class, fragmentModule.aboutFragment);
        builder.put(ActFragment.class, fragmentModule.actFragment);
        builder.put(LegalNoticesFragment.class, fragmentModule.legalNoticesFragment);

        builder.put(EmailSupportFragment.class, fragmentModule.emailSupportFragment);
        builder.put(PlayBackFragment.class, fragmentModule.playBackFragment);
        builder.put(CreateGroupFragment.class, fragmentModule.createGroupFragment);
        // TabFragment itself maps to fragmentModule.tabFragment, not to this component.
        builder.put(TabFragment.class, fragmentModule.tabFragment);
        builder.put(ExpandedCallWidgetFragment.class, fragmentModule.expandedCallWidgetFragment);
        builder.put(AddContactToGroupFragment.class, fragmentModule.addContactToGroupFragment);

        builder.put(ImagePickerFragment.class, fragmentModule.imagePickerFragment);
        builder.put(AudioPathWidgetFragment.class, fragmentModule.audioPathWidgetFragment);
        builder.put(MessageComposeFragment.class, fragmentModule.messageComposeFragment);
        builder.put(ViewImageFragment.class, fragmentModule.viewImageFragment);
        builder.put(SettingsFragment.class, fragmentModule.settingsFragment);
        builder.put(MapFragment.class, fragmentModule.mapFragment);
        builder.put(PTTButtonSettingFragment.class, fragmentModule.pttButtonSettingFragment);
        builder.put(PermissionFragment.class, fragmentModule.permissionFragment);
        builder.put(PermissionListFragment.class, fragmentModule.permissionListFragment);
        builder.put(MessageExportFragment.class, fragmentModule.messageExportFragment);

        // fragments hosted by the tab fragment
        builder.put(ContactListFragment.class, contactListInjectorProvider);
        // Together with ContactListFragment above, these seven entries map to this component's
        // providers. A lookup therefore calls SwitchingProvider2.get, which builds a new
        // FragmentInjectorFactoryB with this component as its parent.
        builder.put(ChannelListFragment.class, channelListInjectorProvider);
        builder.put(MessagesListFragment.class, messagesListInjectorProvider);
        builder.put(RecentsListFragment.class, recentsListInjectorProvider);
        builder.put(GroupMembersFragment.class, groupMembersInjectorProvider);
        builder.put(GroupListFragment.class, groupListInjectorProvider);
        // InCallScreenFragment relies on the default branch of the provider's switch, so any index
        // outside 0 to 5 would also land on its factory.
        builder.put(InCallScreenFragment.class, inCallScreenInjectorProvider);

        // The second map is passed empty. A new map and dagger.android.DispatchingAndroidInjector are created on every
        // call.
        return dagger.android.DispatchingAndroidInjector_Factory.newInstance(builder.build(), ImmutableMap.of());
    }
}
