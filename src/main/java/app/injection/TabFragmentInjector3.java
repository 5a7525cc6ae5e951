/*
 * Injects a TabFragment and also builds the injector map that fragment uses for the classes it
 * hosts. inject fills thirty fields, nearly all from application-component providers, and
 * constructs a LandscapeManager and an EmergencyLongPressListener on the spot. viewModelFactories
 * maps each injectable class to a provider. Activities, services and base types resolve through
 * the application component, most fragments through the DpadPttActivityInjector given to the
 * constructor, and seven tab content fragments through ServiceProvider2 objects that hold a
 * reference back to this injector. Because those seven providers are created once in the
 * constructor, every map built here shares them.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;

import app.base5.BaseService;
import app.base2.BasePlaybackFragment;
import app.base4.BaseChatActivity;
import app.base4.BaseViewComponent;
import app.talnedor.base.BaseEpttComponent;
import app.talnedor.base.BaseServiceHelper;
import app.config2.ConfigManager;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.NetworkOnlineMonitor;
import app.core.StatusWidgetManager;
import app.core.ViewState2;
import app.dialog.DialogHelper;
import app.dispatch.Dispatcher;
import app.dpad3.DpadFragmentCompat;
import app.dpad4.DpadHandler;
import app.ui.dpad.DpadBaseActivity;
import app.dpad.legacy.DpadLegacyBase;
import dpad.base.DpadBaseScreen;
import app.dpad.base.BaseDpadScreen;
import listeners.EmergencyLongPressListener;
import base.EpttBaseActivity;
import base.EpttBaseService;
import app.fragment.AppFragment;
import app.fragment.AppFragmentBase;
import app.fragment2.LandscapeManager;
import activities.BaseHostActivity;
import activities.BaseViewModel;
import app.dpad2.NavigationBase;
import app.base3.PttBaseActivity;
import app.base3.PttBaseService;
import app.settings.PttBaseDialog;
import app.settings.PttBaseFragment;
import app.base.BaseController;
import app.tunables.UiTunables;
import app.viewstate.ViewStateController;
import app.widget2.AppWidget;
import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.PttViewModelUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.SharedCallEventsUseCase;
import com.milalia.eptt.android.domain.TabFragmentUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.domain.emergency.EmergencyUseCase;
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
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.managers.AppOrientationManager;
import com.milalia.eptt.android.managers.TabFragmentManager;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.pttbutton.PttButtonUseCase;
import com.milalia.eptt.android.settings.SettingsFragment;
import com.taitradio.eptt.android.ui.PttActivity;
import com.taitradio.eptt.android.ui.ViewHandlerActivity;
import com.taitradio.eptt.android.ui.dpad.DpadPttActivity;
import ui.menu.InCallNavigator;
import ui.menu.ViewPagerManager;

public final class TabFragmentInjector3 implements dagger.android.AndroidInjector {
    /**
     * Assigned first in the constructor and always the same object as this injector.
     */
    public final TabFragmentInjector3 self;
    public final AppComponent appComponent;
    /**
     * The activity-level injector whose per-fragment provider fields fill most of the fragment
     * entries in viewModelFactories.
     */
    public final DpadPttActivityInjector fragmentComponent;
    /**
     * Seven providers, one for each tab content fragment. In field order they are registered in
     * viewModelFactories for ContactListFragment, ChannelListFragment, MessagesListFragment,
     * RecentsListFragment, GroupMembersFragment, GroupListFragment and InCallScreenFragment.
     */
    public final ServiceProvider2 contactListProvider;
    public final ServiceProvider2 channelListProvider;
    public final ServiceProvider2 messagesListProvider;
    public final ServiceProvider2 recentsListProvider;
    public final ServiceProvider2 groupMembersProvider;
    public final ServiceProvider2 groupListProvider;
    public final ServiceProvider2 inCallScreenProvider;

    public TabFragmentInjector3(AppComponent appComponent, DpadPttActivityInjector fragmentComponent) {
        this.self = this;
        this.appComponent = appComponent;
        this.fragmentComponent = fragmentComponent;
        // Each provider receives this injector and its own integer, 0 through 6 in field order.
        // appComponent and fragmentComponent are assigned above these lines, so they are already
        // set when this is handed out. The provider fields assigned after a given line are not yet
        // set at that moment.
        this.contactListProvider = new ServiceProvider2(this, 0);
        this.channelListProvider = new ServiceProvider2(this, 1);
        this.messagesListProvider = new ServiceProvider2(this, 2);
        this.recentsListProvider = new ServiceProvider2(this, 3);
        this.groupMembersProvider = new ServiceProvider2(this, 4);
        this.groupListProvider = new ServiceProvider2(this, 5);
        this.inCallScreenProvider = new ServiceProvider2(this, 6);
    }

    @Override
    public void inject(Object target) {
        // Only a TabFragment is accepted; any other target throws ClassCastException before the
        // first field is written.
        TabFragment fragment = (TabFragment)target;
        // This calls this class's own viewModelFactories rather than a parent's, so the fragment's
        // map contains the seven ServiceProvider2 entries. A new map and
        // DispatchingAndroidInjector are built on every inject call.
        fragment.dispatchingAndroidInjector = this.viewModelFactories();
        fragment.viewModelFactory = (ViewModelProvider.Factory)this.appComponent.viewModelFactoryProvider.get();
        fragment.permissionQueueUseCase = (PermissionQueueUseCase)this.appComponent.permissionQueueUseCaseProvider.get();
        fragment.viewStateManager = (ViewStateController)this.appComponent.viewStateControllerProvider.get();
        fragment.tabTitleUseCase = (TabTitleUseCase)this.appComponent.tabTitleUseCaseProvider.get();
        fragment.uiTunables = (UiTunables)this.appComponent.uiTunablesProvider.get();
        fragment.googleMapUseCase = (MapNavigationUseCase)this.appComponent.mapNavigationUseCaseProvider.get();
        fragment.commonUseCase = (CommonUseCase)this.appComponent.commonUseCaseProvider.get();
        fragment.callManagerUseCase = (CallManagerUseCase)this.appComponent.callManagerUseCaseProvider.get();
        fragment.refreshPresenceUseCase = (RefreshPresenceUseCase)this.appComponent.refreshPresenceUseCaseProvider.get();
        fragment.deviceSettings = (Dispatcher)this.appComponent.dispatcherProvider.get();
        fragment.dialogFactory = (DialogHelper)this.appComponent.dialogHelperProvider.get();
        fragment.orientationManager = (OrientationManager)this.appComponent.orientationManagerProvider.get();
        // From here the fields are specific to TabFragment and come on top of the base set shared
        // with the other fragment injectors above.
        fragment.tabSettings = (ViewState2)this.appComponent.viewState2Provider.get();
        fragment.domainState = (PttViewModelUseCase)this.appComponent.pttViewModelUseCaseProvider.get();
        fragment.vpm = (ViewPagerManager)this.appComponent.viewPagerManagerProvider.get();
        // cwTabNavIn and inCallScreenNav both read inCallNavigatorProvider through separate get()
        // calls, so they are one object only if that provider returns a single shared instance.
        fragment.cwTabNavIn = (InCallNavigator)this.appComponent.inCallNavigatorProvider.get();
        fragment.appOrienMng = (AppOrientationManager)this.appComponent.appOrientationManagerProvider.get();
        fragment.inCallScreenNav = (InCallNavigator)this.appComponent.inCallNavigatorProvider.get();
        // viewStateMng repeats the viewStateControllerProvider read already used for
        // viewStateManager. The same scoping rule decides whether the two fields hold one
        // controller or two.
        fragment.viewStateMng = (ViewStateController)this.appComponent.viewStateControllerProvider.get();
        // The LandscapeManager is created with new around a UiTunables from its own get() call, so
        // each TabFragment gets a separate manager. Whether it wraps the same tunables object as
        // the uiTunables field depends on provider scoping.
        fragment.landscapeManager = new LandscapeManager((UiTunables)this.appComponent.uiTunablesProvider.get());
        // The shared call events use case is fetched once here and stored as domainHelper; no
        // second copy is taken elsewhere in this method.
        fragment.domainHelper = (SharedCallEventsUseCase)this.appComponent.sharedCallEventsUseCaseProvider.get();
        fragment.pttButtonUsecase = (PttButtonUseCase)this.appComponent.pttButtonUseCaseProvider.get();
        fragment.tabFrgMng = (TabFragmentManager)this.appComponent.tabFragmentManagerProvider.get();
        fragment.domainRepository = (TabFragmentUseCase)this.appComponent.tabFragmentUseCaseProvider.get();
        fragment.navigationHelper = (StatusWidgetManager)this.appComponent.statusWidgetManagerProvider.get();
        fragment.emergencyUseCase = (EmergencyUseCase)this.appComponent.emergencyUseCaseProvider.get();
        // The long-press listener is assembled here from the emergency, config-manager and
        // call-manager providers. Its EmergencyUseCase comes from a get() separate from the
        // emergencyUseCase field set just above.
        fragment.emergencyLongPressListener = new EmergencyLongPressListener(
            (EmergencyUseCase)this.appComponent.emergencyUseCaseProvider.get(),
            (ConfigManager)this.appComponent.configManagerProvider.get(),
            (CallManagerUseCase)this.appComponent.callManagerUseCaseProvider.get()
        );
        // The last two fields close the pass. The assignments do not depend on each other, so
        // their order does not change what the fragment ends up holding.
        fragment.serviceHelper = (NetworkOnlineMonitor)this.appComponent.networkOnlineMonitorProvider.get();
        fragment.domainTracker = (GroupListUseCase)this.appComponent.groupListUseCaseProvider.get();
    }

    /**
     * Builds the DispatchingAndroidInjector handed to TabFragment by pairing each injectable class
     * literal with an injector provider. Dagger's DispatchingAndroidInjector finds an injector by
     * looking up the class of the object it receives. A class with no line here cannot be injected
     * through this map and is rejected there, so a new hosted fragment needs its own entry.
     * Nothing is cached: each call produces a fresh map and injector over the same provider
     * objects.
     */
    public dagger.android.DispatchingAndroidInjector viewModelFactories() {
        // sized for the 103 injector entries registered below
        com.google.common.collect.g builder = ImmutableMap.a(103);
        // The first group is activity, dialog, fragment-base and other base-type keys, all bound
        // to injector providers held by appComponent.
        builder.b(PttActivity2.class, this.appComponent.pttActivity2InjectorProvider);
        builder.b(PttBaseActivity.class, this.appComponent.pttBaseActivityInjectorProvider);
        builder.b(BasePlaybackFragment.class, this.appComponent.basePlaybackFragmentInjectorProvider);
        builder.b(BaseChatActivity.class, this.appComponent.baseChatActivityInjectorProvider);
        builder.b(BaseHostActivity.class, this.appComponent.baseHostActivityInjectorProvider);
        builder.b(PttBaseDialog.class, this.appComponent.pttBaseDialogInjectorProvider);
        builder.b(AppFragment.class, this.appComponent.appFragmentInjectorProvider);
        builder.b(BaseEpttComponent.class, this.appComponent.baseEpttComponentInjectorProvider);
        builder.b(EpttBaseActivity.class, this.appComponent.epttBaseActivityInjectorProvider);
        builder.b(PttActivity.class, this.appComponent.pttActivityInjectorProvider);
        builder.b(MapButtonsFragment.class, this.appComponent.mapButtonsFragmentInjectorProvider);
        builder.b(MapContextsFragment.class, this.appComponent.mapContextsFragmentInjectorProvider);
        builder.b(MapConfigurationFragment.class, this.appComponent.mapConfigurationFragmentInjectorProvider);
        builder.b(DpadPttActivity2.class, this.appComponent.dpadPttActivity2InjectorProvider);
        builder.b(NavigationBase.class, this.appComponent.navigationBaseInjectorProvider);
        builder.b(DpadFragmentCompat.class, this.appComponent.dpadFragmentCompatInjectorProvider);
        builder.b(DpadBaseActivity.class, this.appComponent.dpadBaseActivityInjectorProvider);
        builder.b(DpadLegacyBase.class, this.appComponent.dpadLegacyBaseInjectorProvider);
        builder.b(DpadHandler.class, this.appComponent.dpadHandlerInjectorProvider);
        builder.b(DpadBaseScreen.class, this.appComponent.dpadBaseScreenInjectorProvider);
        builder.b(DpadPttActivity.class, this.appComponent.dpadPttActivityInjectorProvider);
        builder.b(BaseDpadScreen.class, this.appComponent.baseDpadScreenInjectorProvider);
        // The d-pad screens are bound to the per-fragment providers of the DpadPttActivityInjector
        // passed to the constructor.
        builder.b(DpadContactFragment.class, this.fragmentComponent.dpadContactProvider);
        builder.b(DpadMessageListFragment.class, this.fragmentComponent.dpadMessageListProvider);
        builder.b(DpadComposeFragment.class, this.fragmentComponent.dpadComposeProvider);
        builder.b(DpadChannelsFragment.class, this.fragmentComponent.dpadChannelsProvider);
        builder.b(DpadRecentFragment.class, this.fragmentComponent.dpadRecentProvider);
        builder.b(DpadPlayBackFragment.class, this.fragmentComponent.dpadPlayBackProvider);
        builder.b(DpadInCallScreenFragment.class, this.fragmentComponent.dpadInCallScreenProvider);
        builder.b(DpadImagePickerFragment.class, this.fragmentComponent.dpadImagePickerProvider);
        builder.b(DpadAudioPathFragment.class, this.fragmentComponent.dpadAudioPathProvider);
        builder.b(DpadEmailSupport.class, this.fragmentComponent.dpadEmailSupportProvider);
        builder.b(DpadAboutFragment.class, this.fragmentComponent.dpadAboutProvider);
        builder.b(DpadSettingsFragment.class, this.fragmentComponent.dpadSettingsProvider);
        builder.b(DpadActivationFragment.class, this.fragmentComponent.dpadActivationProvider);
        builder.b(DpadPttButtonSettingFragment.class, this.fragmentComponent.dpadPttButtonSettingProvider);
        builder.b(DpadPermissionFragment.class, this.fragmentComponent.dpadPermissionProvider);
        builder.b(DpadPermissionListFragment.class, this.fragmentComponent.dpadPermissionListProvider);
        builder.b(DpadExportFragment.class, this.fragmentComponent.dpadExportProvider);
        // Services, the widget, the controller, view model and remaining base types go back to
        // appComponent providers.
        builder.b(BaseService.class, this.appComponent.baseServiceInjectorProvider);
        builder.b(PttBaseService.class, this.appComponent.pttBaseServiceInjectorProvider);
        builder.b(AppWidget.class, this.appComponent.appWidgetInjectorProvider);
        builder.b(BaseController.class, this.appComponent.baseControllerInjectorProvider);
        builder.b(app.base2.BaseScreen.class, this.appComponent.base2ScreenInjectorProvider);
        builder.b(BaseViewComponent.class, this.appComponent.baseViewComponentInjectorProvider);
        builder.b(BaseViewModel.class, this.appComponent.baseViewModelInjectorProvider);
        builder.b(PttBaseFragment.class, this.appComponent.pttBaseFragmentInjectorProvider);
        builder.b(AppFragmentBase.class, this.appComponent.appFragmentBaseInjectorProvider);
        builder.b(BaseServiceHelper.class, this.appComponent.baseServiceHelperInjectorProvider);
        builder.b(EpttBaseService.class, this.appComponent.epttBaseServiceInjectorProvider);
        builder.b(ViewHandlerActivity.class, this.appComponent.viewHandlerActivityInjectorProvider);
        // These are non-dpad fragments whose providers also come from fragmentComponent.
        // TabFragment itself maps to fragmentComponent.tabProvider here, not to this class, so a
        // TabFragment injected through this map goes through that provider.
        builder.b(ActivationFragment.class, this.fragmentComponent.activationProvider);
        builder.b(SplashFragment.class, this.fragmentComponent.splashProvider);
        builder.b(OauthFragment.class, this.fragmentComponent.oauthProvider);
        builder.b(AboutFragment.class, this.fragmentComponent.aboutProvider);
        builder.b(ActFragment.class, this.fragmentComponent.actProvider);
        builder.b(LegalNoticesFragment.class, this.fragmentComponent.legalNoticesProvider);
        builder.b(EmailSupportFragment.class, this.fragmentComponent.emailSupportProvider);
        builder.b(PlayBackFragment.class, this.fragmentComponent.playBackProvider);
        builder.b(CreateGroupFragment.class, this.fragmentComponent.createGroupProvider);
        builder.b(TabFragment.class, this.fragmentComponent.tabProvider);
        builder.b(ExpandedCallWidgetFragment.class, this.fragmentComponent.expandedCallWidgetProvider);
        builder.b(AddContactToGroupFragment.class, this.fragmentComponent.addContactToGroupProvider);
        builder.b(ImagePickerFragment.class, this.fragmentComponent.imagePickerProvider);
        builder.b(AudioPathWidgetFragment.class, this.fragmentComponent.audioPathWidgetProvider);
        builder.b(MessageComposeFragment.class, this.fragmentComponent.messageComposeProvider);
        builder.b(ViewImageFragment.class, this.fragmentComponent.viewImageProvider);
        builder.b(SettingsFragment.class, this.fragmentComponent.settingsProvider);
        builder.b(MapFragment.class, this.fragmentComponent.mapProvider);
        builder.b(PTTButtonSettingFragment.class, this.fragmentComponent.pttButtonSettingProvider);
        builder.b(PermissionFragment.class, this.fragmentComponent.permissionProvider);
        builder.b(PermissionListFragment.class, this.fragmentComponent.permissionListProvider);
        builder.b(MessageExportFragment.class, this.fragmentComponent.messageExportProvider);
        // These seven tab content fragments are the only keys bound to this injector's own
        // providers, so they are injected through ServiceProvider2 objects that reference this
        // instance and its two components.
        builder.b(ContactListFragment.class, this.contactListProvider);
        builder.b(ChannelListFragment.class, this.channelListProvider);
        builder.b(MessagesListFragment.class, this.messagesListProvider);
        builder.b(RecentsListFragment.class, this.recentsListProvider);
        builder.b(GroupMembersFragment.class, this.groupMembersProvider);
        builder.b(GroupListFragment.class, this.groupListProvider);
        builder.b(InCallScreenFragment.class, this.inCallScreenProvider);
        ImmutableMap injectorsByClass = builder.a();
        ImmutableMap injectorsByName = ImmutableMap.g();
        // Dagger's generated factory takes the class-keyed map first and the name-keyed map
        // second. Both locals are raw ImmutableMap, so the compiler would not catch a swap of the
        // two arguments.
        return dagger.android.DispatchingAndroidInjector_Factory.newInstance(injectorsByClass, injectorsByName);
    }
}
