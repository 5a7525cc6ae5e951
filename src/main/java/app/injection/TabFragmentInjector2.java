/*
 * Fills a TabFragment's dependencies and builds the class-keyed child injector that the fragment
 * keeps for dispatching its own injections. inject casts the argument and runs two fill steps; the
 * first step calls buildProviderMap, which gathers injector factory providers from appComponent,
 * from fragmentComponent and from seven ObjectProviders this injector creates in its constructor.
 * The other fields are read from appComponent providers, or built directly from provider values,
 * at the moment of injection. The self reference and the seven providers are fixed at construction
 * and shared by every injection that runs through this instance.
 */
package app.injection;

import com.google.common.collect.ImmutableMap;
import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.dpad.DpadPttActivity2;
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
import com.milalia.eptt.android.settings.SettingsFragment;
import com.taitradio.eptt.android.ui.PttActivity;
import com.taitradio.eptt.android.ui.dpad.DpadPttActivity;

public final class TabFragmentInjector2 implements dagger.android.AndroidInjector {
    /**
     * Refers to this instance; field initializers run before the constructor body, so self is
     * already set when the ObjectProviders below receive this.
     */
    public final TabFragmentInjector2 self = this;

    /**
     * Supplies the activity, service and base-type entries of the map and every value written into
     * the fragment.
     */
    public final AppComponent appComponent;

    /**
     * Supplies the map entries for the Dpad screens and for the standard fragments.
     */
    public final InjectorComponent fragmentComponent;

    /**
     * This and the six providers below belong to this injector rather than to either component;
     * each one is the map value for a single list or in-call fragment.
     */
    public final ObjectProvider contactListProvider;

    public final ObjectProvider channelListProvider;

    public final ObjectProvider messagesListProvider;

    public final ObjectProvider recentsListProvider;

    public final ObjectProvider groupMembersProvider;

    public final ObjectProvider groupListProvider;

    public final ObjectProvider inCallScreenProvider;

    public TabFragmentInjector2(AppComponent appComponent,
            InjectorComponent fragmentComponent) {
        this.appComponent = appComponent;
        this.fragmentComponent = fragmentComponent;
        // Each provider receives this injector and a distinct id from 0 to 6 in field order; the
        // id is the only thing that tells them apart, so swapping two ids here would swap what two
        // fragment classes resolve to.
        contactListProvider = new ObjectProvider(this, 0);
        channelListProvider = new ObjectProvider(this, 1);
        messagesListProvider = new ObjectProvider(this, 2);
        recentsListProvider = new ObjectProvider(this, 3);
        groupMembersProvider = new ObjectProvider(this, 4);
        groupListProvider = new ObjectProvider(this, 5);
        inCallScreenProvider = new ObjectProvider(this, 6);
    }

    @Override
    public final void inject(Object object) {
        // Any argument that is not a TabFragment fails here with a ClassCastException before any
        // field is written.
        injectTabFragment((TabFragment) object);

    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public final dagger.android.DispatchingAndroidInjector buildProviderMap() {
        // 78 is exactly the number of put calls below. It is only a sizing hint, so an extra
        // entry still works without raising it.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(78);
        // The first block of keys takes its values from appComponent: activities, dialogs, base
        // fragments and other base types.
        builder.put(PttActivity2.class, appComponent.pttActivity2Injector);
        builder.put(app.base3.PttBaseActivity.class, appComponent.pttBaseActivityInjector);
        builder.put(app.base2.BasePlaybackFragment.class, appComponent.basePlaybackFragmentInjector);
        builder.put(app.base4.BaseChatActivity.class, appComponent.baseChatActivityInjector);
        builder.put(activities.BaseHostActivity.class, appComponent.baseHostActivityInjector);
        builder.put(app.settings.PttBaseDialog.class, appComponent.pttBaseDialogInjector);
        builder.put(app.fragment.AppFragment.class, appComponent.appFragmentInjector);
        builder.put(app.talnedor.base.BaseEpttComponent.class, appComponent.baseEpttComponentInjector);
        builder.put(base.EpttBaseActivity.class, appComponent.epttBaseActivityInjector);
        builder.put(PttActivity.class, appComponent.pttActivityInjector);
        builder.put(MapButtonsFragment.class, appComponent.mapButtonsInjector);
        builder.put(MapContextsFragment.class, appComponent.mapContextsInjector);
        builder.put(MapConfigurationFragment.class, appComponent.mapConfigurationInjector);
        builder.put(DpadPttActivity2.class, appComponent.dpadPttActivity2Injector);
        builder.put(app.dpad2.NavigationBase.class, appComponent.navigationBaseInjector);
        builder.put(app.dpad3.DpadFragmentCompat.class, appComponent.dpadFragmentCompatInjector);
        builder.put(app.ui.dpad.DpadBaseActivity.class, appComponent.dpadBaseActivityInjector);
        builder.put(app.dpad.legacy.DpadLegacyBase.class, appComponent.dpadLegacyBaseInjector);
        builder.put(app.dpad4.DpadHandler.class, appComponent.dpadHandlerInjector);
        builder.put(dpad.base.DpadBaseScreen.class, appComponent.dpadBaseScreenInjector);
        builder.put(DpadPttActivity.class, appComponent.dpadPttActivityInjector);
        builder.put(app.dpad.base.BaseDpadScreen.class, appComponent.baseDpadScreenInjector);
        // Keys switch to fragmentComponent here for the Dpad screens. A new Dpad fragment needs
        // both a provider on that component and a put here, because the resulting injector throws
        // for a class it has no factory for.
        builder.put(DpadContactFragment.class, fragmentComponent.dpadContactProvider);
        builder.put(DpadMessageListFragment.class, fragmentComponent.dpadMessageListProvider);
        builder.put(DpadComposeFragment.class, fragmentComponent.dpadComposeProvider);
        builder.put(DpadChannelsFragment.class, fragmentComponent.dpadChannelsProvider);
        builder.put(DpadRecentFragment.class, fragmentComponent.dpadRecentProvider);
        builder.put(DpadPlayBackFragment.class, fragmentComponent.dpadPlayBackProvider);
        builder.put(DpadInCallScreenFragment.class, fragmentComponent.dpadInCallScreenProvider);
        builder.put(DpadImagePickerFragment.class, fragmentComponent.dpadImagePickerProvider);
        builder.put(DpadAudioPathFragment.class, fragmentComponent.dpadAudioPathProvider);
        builder.put(DpadEmailSupport.class, fragmentComponent.dpadEmailSupportProvider);
        builder.put(DpadAboutFragment.class, fragmentComponent.dpadAboutProvider);
        builder.put(DpadSettingsFragment.class, fragmentComponent.dpadSettingsProvider);
        builder.put(DpadActivationFragment.class, fragmentComponent.dpadActivationProvider);
        builder.put(DpadPttButtonSettingFragment.class, fragmentComponent.dpadPttButtonSettingProvider);
        builder.put(DpadPermissionFragment.class, fragmentComponent.dpadPermissionProvider);
        builder.put(DpadPermissionListFragment.class, fragmentComponent.dpadPermissionListProvider);
        builder.put(DpadExportFragment.class, fragmentComponent.dpadExportProvider);
        // appComponent values resume for services, widgets, controllers and further base types;
        // position in the builder has no effect on lookup.
        builder.put(app.base5.BaseService.class, appComponent.baseServiceInjector);
        builder.put(app.base3.PttBaseService.class, appComponent.pttBaseServiceInjector);
        builder.put(app.widget2.AppWidget.class, appComponent.appWidgetInjector);
        builder.put(app.base.BaseController.class, appComponent.baseControllerInjector);
        builder.put(app.base4.BaseViewComponent.class, appComponent.baseViewComponentInjector);
        builder.put(activities.BaseViewModel.class, appComponent.baseViewModelInjector);
        builder.put(app.settings.PttBaseFragment.class, appComponent.pttBaseFragmentInjector);
        builder.put(app.fragment.AppFragmentBase.class, appComponent.appFragmentBaseInjector);
        builder.put(app.talnedor.base.BaseServiceHelper.class, appComponent.baseServiceHelperInjector);
        builder.put(base.EpttBaseService.class, appComponent.epttBaseServiceInjector);
        // Standard fragment keys take their values from fragmentComponent, just as the Dpad
        // screens above do.
        builder.put(ActivationFragment.class, fragmentComponent.activationProvider);
        builder.put(SplashFragment.class, fragmentComponent.splashProvider);
        builder.put(OauthFragment.class, fragmentComponent.oauthProvider);
        builder.put(AboutFragment.class, fragmentComponent.aboutProvider);
        builder.put(ActFragment.class, fragmentComponent.actProvider);
        builder.put(LegalNoticesFragment.class, fragmentComponent.legalNoticesProvider);
        builder.put(EmailSupportFragment.class, fragmentComponent.emailSupportProvider);
        builder.put(PlayBackFragment.class, fragmentComponent.playBackProvider);
        builder.put(CreateGroupFragment.class, fragmentComponent.createGroupProvider);
        builder.put(TabFragment.class, fragmentComponent.tabProvider);
        builder.put(ExpandedCallWidgetFragment.class, fragmentComponent.expandedCallWidgetProvider);
        builder.put(AddContactToGroupFragment.class, fragmentComponent.addContactToGroupProvider);
        builder.put(ImagePickerFragment.class, fragmentComponent.imagePickerProvider);
        builder.put(AudioPathWidgetFragment.class, fragmentComponent.audioPathWidgetProvider);
        builder.put(MessageComposeFragment.class, fragmentComponent.messageComposeProvider);
        builder.put(ViewImageFragment.class, fragmentComponent.viewImageProvider);
        builder.put(SettingsFragment.class, fragmentComponent.settingsProvider);
        builder.put(MapFragment.class, fragmentComponent.mapProvider);
        builder.put(PTTButtonSettingFragment.class, fragmentComponent.pttButtonSettingProvider);
        builder.put(PermissionFragment.class, fragmentComponent.permissionProvider);
        builder.put(PermissionListFragment.class, fragmentComponent.permissionListProvider);
        builder.put(MessageExportFragment.class, fragmentComponent.messageExportProvider);
        // The last seven values are this injector's own providers, so these fragment classes are
        // resolved through TabFragmentInjector2 rather than through either component.
        builder.put(ContactListFragment.class, contactListProvider);
        builder.put(ChannelListFragment.class, channelListProvider);
        builder.put(MessagesListFragment.class, messagesListProvider);
        builder.put(RecentsListFragment.class, recentsListProvider);
        builder.put(GroupMembersFragment.class, groupMembersProvider);
        builder.put(GroupListFragment.class, groupListProvider);
        builder.put(InCallScreenFragment.class, inCallScreenProvider);
        // Guava's build() throws IllegalArgumentException on duplicate keys, so adding a class
        // already listed above would make every TabFragment injection fail at this point.
        ImmutableMap map = builder.build();
        // No string-keyed bindings are used, so an empty map is passed and all lookups go through
        // the class-keyed map.
        ImmutableMap stringKeyMap = ImmutableMap.of();
        // A new dispatching injector is created on every call; this class keeps no reference to
        // it, so the fragment that receives it is its only holder here.
        return dagger.android.DispatchingAndroidInjector_Factory.newInstance(map, stringKeyMap);
    }

    /**
     * Runs both fill steps in order and returns the same instance; the child injector is therefore
     * assigned before any field of the second step.
     */
    private TabFragment injectTabFragment(TabFragment instance) {
        injectTabFragment1(instance);
        injectTabFragment2(instance);
        return instance;
    }

    private TabFragment injectTabFragment1(TabFragment instance) {
        // Rebuilt on every injection rather than cached, so each call allocates a fresh map of 78
        // entries.
        instance.dispatchingAndroidInjector = buildProviderMap();
        instance.viewModelFactory = appComponent.viewModelFactoryProvider.get();
        instance.permissionQueueUseCase = appComponent.permissionQueueUseCaseProvider.get();
        // viewStateControllerProvider is read again in the second step for viewStateMng; whether
        // both fields end up holding one object depends on that provider's scoping.
        instance.viewStateManager = appComponent.viewStateControllerProvider.get();
        instance.tabTitleUseCase = appComponent.tabTitleUseCaseProvider.get();
        instance.uiTunables = appComponent.uiTunablesProvider.get();
        instance.googleMapUseCase = appComponent.mapNavigationUseCaseProvider.get();
        instance.commonUseCase = appComponent.commonUseCaseProvider.get();
        instance.callManagerUseCase = appComponent.callManagerUseCaseProvider.get();
        instance.refreshPresenceUseCase = appComponent.refreshPresenceUseCaseProvider.get();
        instance.deviceSettings = appComponent.dispatcherProvider.get();
        instance.dialogFactory = appComponent.dialogHelperProvider.get();
        return instance;
    }

    private TabFragment injectTabFragment2(TabFragment instance) {
        // Continues filling the same instance; none of these values depend on fields set in the
        // first step.
        instance.orientationManager = appComponent.orientationManagerProvider.get();
        instance.tabSettings = appComponent.viewState2Provider.get();
        instance.domainState = appComponent.pttViewModelUseCaseProvider.get();
        instance.vpm = appComponent.viewPagerManagerProvider.get();
        // cwTabNavIn and inCallScreenNav come from two separate get() calls on
        // inCallNavigatorProvider, so an unscoped provider would give them two different
        // navigators.
        instance.cwTabNavIn = appComponent.inCallNavigatorProvider.get();
        instance.appOrienMng = appComponent.appOrientationManagerProvider.get();
        instance.inCallScreenNav = appComponent.inCallNavigatorProvider.get();
        instance.viewStateMng = appComponent.viewStateControllerProvider.get();
        // Built directly here instead of through a provider, so each injected TabFragment gets its
        // own LandscapeManager wrapping the tunables read from uiTunablesProvider at this moment.
        instance.landscapeManager = new app.fragment2.LandscapeManager(appComponent.uiTunablesProvider.get());
        instance.domainHelper = appComponent.sharedCallEventsUseCaseProvider.get();
        instance.pttButtonUsecase = appComponent.pttButtonUseCaseProvider.get();
        instance.tabFrgMng = appComponent.tabFragmentManagerProvider.get();
        instance.domainRepository = appComponent.tabFragmentUseCaseProvider.get();
        instance.navigationHelper = appComponent.statusWidgetManagerProvider.get();
        // emergencyUseCase and the listener's first constructor argument come from two separate
        // get() calls on the same provider.
        instance.emergencyUseCase = appComponent.emergencyUseCaseProvider.get();
        // The listener takes its emergency use case, configuration manager and call manager from
        // their providers when it is built, so later reassigning the fragment's fields does not
        // change what the listener holds.
        instance.emergencyLongPressListener = new listeners.EmergencyLongPressListener(appComponent.emergencyUseCaseProvider.get(),
                appComponent.configManagerProvider.get(), appComponent.callManagerUseCaseProvider.get());
        instance.serviceHelper = appComponent.networkOnlineMonitorProvider.get();
        instance.domainTracker = appComponent.groupListUseCaseProvider.get();
        return instance;
    }
}
