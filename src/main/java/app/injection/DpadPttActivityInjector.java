/*
 * Wires one DpadPttActivity: inject casts the object it is given, pulls each dependency from a
 * provider field or a static factory method on the shared AppComponent, and assigns it to a field
 * of the activity. The activity also gets a dispatching injector from buildProviderMap, which maps
 * 70 component classes to injector factories. Those factories come from two places: 31 provider
 * fields held by AppComponent, and 39 provider objects this injector creates in its constructor,
 * each given this injector and an index. The constructor must finish before buildProviderMap runs,
 * because the map reads the provider fields the constructor assigns.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;
import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.domain.FatalCrashUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.WakeLockUseCase;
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
import com.milalia.eptt.android.dpad.navigation.ChatNavigationGraph;
import com.milalia.eptt.android.dpad.navigation.ESChatNavigationEventHandler;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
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
import com.milalia.eptt.android.fragment.CreateGroupFragment;
import com.milalia.eptt.android.fragment.EmailSupportFragment;
import com.milalia.eptt.android.fragment.ImagePickerFragment;
import com.milalia.eptt.android.fragment.LegalNoticesFragment;
import com.milalia.eptt.android.fragment.MapButtonsFragment;
import com.milalia.eptt.android.fragment.MapConfigurationFragment;
import com.milalia.eptt.android.fragment.MapContextsFragment;
import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.fragment.MessageComposeFragment;
import com.milalia.eptt.android.fragment.MessageExportFragment;
import com.milalia.eptt.android.fragment.OauthFragment;
import com.milalia.eptt.android.fragment.PTTButtonSettingFragment;
import com.milalia.eptt.android.fragment.PermissionFragment;
import com.milalia.eptt.android.fragment.PermissionListFragment;
import com.milalia.eptt.android.fragment.PlayBackFragment;
import com.milalia.eptt.android.fragment.SplashFragment;
import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.android.fragment.ViewImageFragment;
import com.milalia.eptt.android.messaging.MessageRepo;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.sdklisteners.ChannelSelectorEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.settings.SettingsFragment;
import com.taitradio.eptt.android.ui.PttActivity;
import com.taitradio.eptt.android.ui.dpad.DpadPttActivity;

import app.widget2.AppWidget;
import app.base5.BaseService;
import app.call.originate.ContactCallOriginator;
import app.call.originate.GroupCallOriginator;
import app.base4.BaseChatActivity;
import app.base4.BaseViewComponent;
import app.core.AcraInitializer;
import app.core.CachedCallUseCase;
import app.core.CallManagerUseCase;
import app.core.EventLogger;
import app.core.CommonUseCase;
import app.core.IdleStateHolder;
import com.milalia.eptt.core.common.MessageReceiver;
import app.core.NetworkOnlineMonitor;
import app.core.PermissionRegistration;
import app.core.SignOutNavigator;
import app.core.StateProbe;
import app.settings.PttBaseDialog;
import app.dispatch.Dispatcher;
import app.dpad3.DpadFragmentCompat;
import app.dpad4.DpadHandler;
import app.ui.dpad.DpadBaseActivity;
import app.dpad.legacy.DpadLegacyBase;
import dpad.base.DpadBaseScreen;
import app.dpad.base.BaseDpadScreen;
import app.talnedor.base.BaseEpttComponent;
import app.talnedor.base.BaseServiceHelper;
import base.EpttBaseActivity;
import base.EpttBaseService;
import app.fragment.AppFragment;
import app.fragment.AppFragmentBase;
import activities.BaseHostActivity;
import activities.BaseViewModel;
import app.intent.IntentProcessor;
import app.dpad2.NavigationBase;
import app.permission.PermissionController;
import app.base2.BasePlaybackFragment;
import app.base3.PttBaseActivity;
import app.base3.PttBaseService;
import launcher.ActivityClassResolver;
import app.base.BaseController;
import app.settings2.SettingsFragmentEventBus;
import app.tunables.UiTunables;
import app.dialog.DialogHelper;
import app.viewstate.ViewStateController;

/**
 * Implements AndroidInjector as a raw type, so inject takes a plain Object, and the check that the
 * argument really is a DpadPttActivity happens only at the cast on the first line of inject.
 */
public final class DpadPttActivityInjector implements dagger.android.AndroidInjector {

    /**
     * Set by a field initializer, which Java runs before the constructor body, so self already
     * refers to this injector when the constructor passes it to every provider below.
     */
    public final DpadPttActivityInjector self = this;
    /**
     * Shared application component; every dependency inject assigns, except the dispatching
     * injector, comes from one of its provider fields or from a static factory method that takes
     * it.
     */
    public final AppComponent appComponent;
    /**
     * The 39 provider fields here are this injector's own map entries; each is created once and
     * reused by every map buildProviderMap builds. SwitchingProviderA fields use indices 0 through
     * 29 and SwitchingProviderB fields 0 through 8, with no index repeated within either type.
     */
    public final SwitchingProviderA dpadContactProvider;
    public final SwitchingProviderA dpadMessageListProvider;
    public final SwitchingProviderB dpadComposeProvider;
    public final SwitchingProviderB dpadChannelsProvider;
    public final SwitchingProviderB dpadRecentProvider;
    public final SwitchingProviderB dpadPlayBackProvider;
    public final SwitchingProviderB dpadInCallScreenProvider;
    public final SwitchingProviderB dpadImagePickerProvider;
    public final SwitchingProviderB dpadAudioPathProvider;
    public final SwitchingProviderA dpadEmailSupportProvider;
    public final SwitchingProviderA dpadAboutProvider;
    public final SwitchingProviderA dpadSettingsProvider;
    public final SwitchingProviderA dpadActivationProvider;
    public final SwitchingProviderA dpadPttButtonSettingProvider;
    public final SwitchingProviderA dpadPermissionProvider;
    public final SwitchingProviderA dpadPermissionListProvider;
    public final SwitchingProviderA dpadExportProvider;
    /**
     * From activationProvider on, the fields serve the non-Dpad fragments, which buildProviderMap
     * registers after the AppComponent service and base-class entries.
     */
    public final SwitchingProviderA activationProvider;
    public final SwitchingProviderA splashProvider;
    public final SwitchingProviderA oauthProvider;
    public final SwitchingProviderA aboutProvider;
    public final SwitchingProviderA actProvider;
    public final SwitchingProviderA legalNoticesProvider;
    public final SwitchingProviderA emailSupportProvider;
    public final SwitchingProviderA playBackProvider;
    public final SwitchingProviderA createGroupProvider;
    public final SwitchingProviderA tabProvider;
    public final SwitchingProviderA expandedCallWidgetProvider;
    public final SwitchingProviderA addContactToGroupProvider;
    public final SwitchingProviderA imagePickerProvider;
    public final SwitchingProviderA audioPathWidgetProvider;
    public final SwitchingProviderA messageComposeProvider;
    public final SwitchingProviderA viewImageProvider;
    public final SwitchingProviderA settingsProvider;
    public final SwitchingProviderA mapProvider;
    public final SwitchingProviderA pttButtonSettingProvider;
    public final SwitchingProviderA permissionProvider;
    /**
     * Only nine fields use SwitchingProviderB: the seven Dpad fragments from compose through audio
     * path, plus these two, which take B indices 0 and 1.
     */
    public final SwitchingProviderB permissionListProvider;
    public final SwitchingProviderB messageExportProvider;

    /**
     * Only stores the component and creates provider objects; the constructor itself makes no get
     * call on AppComponent, so dependencies are resolved later, when inject runs.
     */
    public DpadPttActivityInjector(AppComponent appComponent) {

      // Assigned before any provider is created, so anything that later reads this injector's
      // appComponent field through self finds it already set.
      this.appComponent = appComponent;

      // Assignment order does not follow index order: the contact provider takes A index 10 and
      // the message-list provider A index 21, and the remaining A indices run 0 through 29 in
      // field order around those two gaps.
      this.dpadContactProvider = new SwitchingProviderA(self, 10);
      this.dpadMessageListProvider = new SwitchingProviderA(self, 21);
      // B indices 2 through 8 go to the seven Dpad fragment providers here, and B indices 0 and 1
      // to the permission-list and message-export providers at the end of the constructor.
      this.dpadComposeProvider = new SwitchingProviderB(self, 2);
      this.dpadChannelsProvider = new SwitchingProviderB(self, 3);
      this.dpadRecentProvider = new SwitchingProviderB(self, 4);
      this.dpadPlayBackProvider = new SwitchingProviderB(self, 5);
      this.dpadInCallScreenProvider = new SwitchingProviderB(self, 6);
      this.dpadImagePickerProvider = new SwitchingProviderB(self, 7);
      this.dpadAudioPathProvider = new SwitchingProviderB(self, 8);
      this.dpadEmailSupportProvider = new SwitchingProviderA(self, 0);
      this.dpadAboutProvider = new SwitchingProviderA(self, 1);
      this.dpadSettingsProvider = new SwitchingProviderA(self, 2);
      this.dpadActivationProvider = new SwitchingProviderA(self, 3);
      this.dpadPttButtonSettingProvider = new SwitchingProviderA(self, 4);
      this.dpadPermissionProvider = new SwitchingProviderA(self, 5);
      this.dpadPermissionListProvider = new SwitchingProviderA(self, 6);
      this.dpadExportProvider = new SwitchingProviderA(self, 7);
      this.activationProvider = new SwitchingProviderA(self, 8);
      this.splashProvider = new SwitchingProviderA(self, 9);
      this.oauthProvider = new SwitchingProviderA(self, 11);
      this.aboutProvider = new SwitchingProviderA(self, 12);
      this.actProvider = new SwitchingProviderA(self, 13);
      this.legalNoticesProvider = new SwitchingProviderA(self, 14);
      this.emailSupportProvider = new SwitchingProviderA(self, 15);
      this.playBackProvider = new SwitchingProviderA(self, 16);
      this.createGroupProvider = new SwitchingProviderA(self, 17);
      this.tabProvider = new SwitchingProviderA(self, 18);
      this.expandedCallWidgetProvider = new SwitchingProviderA(self, 19);
      this.addContactToGroupProvider = new SwitchingProviderA(self, 20);
      this.imagePickerProvider = new SwitchingProviderA(self, 22);
      this.audioPathWidgetProvider = new SwitchingProviderA(self, 23);
      this.messageComposeProvider = new SwitchingProviderA(self, 24);
      this.viewImageProvider = new SwitchingProviderA(self, 25);
      this.settingsProvider = new SwitchingProviderA(self, 26);
      this.mapProvider = new SwitchingProviderA(self, 27);
      this.pttButtonSettingProvider = new SwitchingProviderA(self, 28);
      this.permissionProvider = new SwitchingProviderA(self, 29);
      this.permissionListProvider = new SwitchingProviderB(self, 0);
      this.messageExportProvider = new SwitchingProviderB(self, 1);
    }

    /**
     * Fills the activity's fields in the order written; every get happens again on each call, so
     * injecting a second time repeats all lookups and replaces every field, including the
     * dispatching injector.
     */
    @Override
    public final void inject(Object instance) {
      // Throws ClassCastException if the object is neither a DpadPttActivity nor a subclass of
      // one; no field has been assigned at that point.
      DpadPttActivity listener = (DpadPttActivity) instance;
      // A new DispatchingAndroidInjector is built on every inject call, although the provider
      // objects inside it are the same fields each time.
      listener.androidInjector = buildProviderMap();
      // Each cast below fails with ClassCastException at inject time, not at compile time, if its
      // provider yields another type; the fields above the failing line stay assigned and those
      // after it stay unset.
      listener.launcher = (ActivityClassResolver) appComponent.activityClassResolverProvider.get();
      // viewModelFactory and eschatFactory come from separate get calls on the same provider, so
      // whether they are one object depends on that provider's scope.
      listener.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
      listener.eschatFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
      listener.permissionController = (PermissionController) appComponent.permissionControllerProvider.get();
      listener.permissionUseCase = (PermissionRegistration) appComponent.permissionRegistrationProvider.get();
      listener.permissionQueueUseCase = (PermissionQueueUseCase) appComponent.permissionQueueUseCaseProvider.get();
      listener.dialogFactory = (DialogHelper) appComponent.dialogHelperProvider.get();
      listener.commonUseCase = (CommonUseCase) appComponent.commonUseCaseProvider.get();
      listener.callManagerUseCase = (CallManagerUseCase) appComponent.callManagerUseCaseProvider.get();
      listener.dialogUseCase = (DialogUseCase) appComponent.dialogUseCaseProvider.get();
      listener.uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();
      // connectionUseCase comes from a static factory method on AppComponent that is passed the
      // component, rather than from a provider field; dpadDevice below is filled the same way.
      listener.connectionUseCase = AppComponent.createDomainService(appComponent);
      listener.fatalCrashUseCase = (FatalCrashUseCase) appComponent.fatalCrashUseCaseProvider.get();
      // Field names here often differ from the provider they are filled from: messageUC and
      // sessionUseCase both come from stateProbeProvider, and callStateUseCase from
      // contactListUseCaseProvider. Trace an injection by its provider, not by the field name.
      listener.messageUC = (StateProbe) appComponent.stateProbeProvider.get();
      listener.navigation = (ESChatNavigation) appComponent.eschatNavigationProvider.get();
      listener.viewStateManager = (ViewStateController) appComponent.viewStateControllerProvider.get();
      listener.eventLogger = (EventLogger) appComponent.eventLoggerProvider.get();
      // Resolved, but the value is not stored
      appComponent.sessionUseCaseProvider.get();
      listener.channelSelectorEventListener = (ChannelSelectorEventListener) appComponent.channelSelectorEventListenerProvider.get();
      listener.messagingListener = (MessageRepo) appComponent.messageRepoProvider.get();
      listener.callStateUseCase = (ContactListUseCase) appComponent.contactListUseCaseProvider.get();
      listener.acraUsc = (AcraInitializer) appComponent.acraInitializerProvider.get();
      listener.navEventHandler = (ESChatNavigationEventHandler) appComponent.esChatNavigationEventHandlerProvider.get();
      // The second static factory call in this method; like createDomainService, it receives the
      // component itself.
      listener.dpadDevice = AppComponent.createDeviceManager(appComponent);
      listener.activationUseCase = (SignOutNavigator) appComponent.signOutNavigatorProvider.get();
      listener.groupListUseCase = (GroupListUseCase) appComponent.groupListUseCaseProvider.get();
      listener.graph = (ChatNavigationGraph) appComponent.chatNavigationGraphProvider.get();
      listener.toolbarController = (ESChatToolbarController) appComponent.toolbarControllerProvider.get();
      listener.intentProcessor = (IntentProcessor) appComponent.intentProcessorProvider.get();
      // AppLifecycleObserver and, further down, CallPermissionHandler have no import, so Java
      // resolves them to types in the app.injection package; this one is filled from
      // audioPathControllerProvider.
      listener.backgroundUseCase = (AppLifecycleObserver) appComponent.audioPathControllerProvider.get();
      listener.callStateUseCase2 = (IdleStateHolder) appComponent.idleStateHolderProvider.get();
      listener.wakeLockUseCase = (WakeLockUseCase) appComponent.wakeLockUseCaseProvider.get();
      listener.intentUsc = (CallPermissionHandler) appComponent.callPermissionHandlerProvider.get();
      listener.sessionUseCase = (StateProbe) appComponent.stateProbeProvider.get();
      listener.sdkEventListener = (ESChatEventListener) appComponent.eschatEventListenerProvider.get();
      listener.orientationManager = (OrientationManager) appComponent.orientationManagerProvider.get();
      listener.originateCallContacts = (ContactCallOriginator) appComponent.contactCallOriginatorProvider.get();
      listener.originateCallGroups = (GroupCallOriginator) appComponent.groupCallOriginatorProvider.get();
      listener.preferenceStore = (SettingsFragmentEventBus) appComponent.settingsFragmentEventBusProvider.get();
      listener.networkUseCase = (NetworkOnlineMonitor) appComponent.networkOnlineMonitorProvider.get();
      listener.callUseCase = (CachedCallUseCase) appComponent.cachedCallUseCaseProvider.get();
      listener.emergencyUseCase = (EmergencyUseCase) appComponent.emergencyUseCaseProvider.get();
      // Resolved, but the value is not stored
      appComponent.refreshPresenceUseCaseProvider.get();
      listener.audioUseCase = (Dispatcher) appComponent.dispatcherProvider.get();
    }

    /**
     * Builds the class-keyed registry in four runs: 22 AppComponent entries for activities, bases
     * and map fragments, then 17 Dpad fragments backed by this injector's fields, then 9
     * AppComponent service and base entries, then 22 non-Dpad fragments backed by this injector's
     * fields. Guava rejects null values, so a call before the constructor had assigned the
     * provider fields would throw NullPointerException. The recent-list and call-widget fragment
     * injectors also call this method, so their fragments get a map with the same entries.
     */
    public final dagger.android.DispatchingAndroidInjector buildProviderMap() {
      // The expected size of 70 equals the number of put calls below. It only presizes the
      // builder, so a wrong count changes allocation, not the result. Guava's build() throws
      // IllegalArgumentException if a class key is put twice, so each class can be registered only
      // once. Iteration follows insertion order.
      ImmutableMap collectionOfProvidersOfListenerFactoryOf = ImmutableMap.builderWithExpectedSize(70)
      .put(PttActivity2.class, appComponent.pttActivity2InjectorProvider)
      .put(PttBaseActivity.class, appComponent.pttBaseActivityInjectorProvider)
      .put(BasePlaybackFragment.class, appComponent.basePlaybackFragmentInjectorProvider)
      .put(BaseChatActivity.class, appComponent.baseChatActivityInjectorProvider)
      .put(BaseHostActivity.class, appComponent.baseHostActivityInjectorProvider)
      .put(PttBaseDialog.class, appComponent.pttBaseDialogInjectorProvider)
      .put(AppFragment.class, appComponent.appFragmentInjectorProvider)
      .put(BaseEpttComponent.class, appComponent.baseEpttComponentInjectorProvider)
      .put(EpttBaseActivity.class, appComponent.epttBaseActivityInjectorProvider)
      .put(PttActivity.class, appComponent.pttActivityInjectorProvider)
      .put(MapButtonsFragment.class, appComponent.mapButtonsFragmentInjectorProvider)
      .put(MapContextsFragment.class, appComponent.mapContextsFragmentInjectorProvider)
      .put(MapConfigurationFragment.class, appComponent.mapConfigurationFragmentInjectorProvider)
      .put(DpadPttActivity2.class, appComponent.dpadPttActivity2InjectorProvider)
      .put(NavigationBase.class, appComponent.navigationBaseInjectorProvider)
      .put(DpadFragmentCompat.class, appComponent.dpadFragmentCompatInjectorProvider)
      .put(DpadBaseActivity.class, appComponent.dpadBaseActivityInjectorProvider)
      .put(DpadLegacyBase.class, appComponent.dpadLegacyBaseInjectorProvider)
      .put(DpadHandler.class, appComponent.dpadHandlerInjectorProvider)
      .put(DpadBaseScreen.class, appComponent.dpadBaseScreenInjectorProvider)
      .put(DpadPttActivity.class, appComponent.dpadPttActivityInjectorProvider)
      .put(BaseDpadScreen.class, appComponent.baseDpadScreenInjectorProvider)
      .put(DpadContactFragment.class, dpadContactProvider)
      .put(DpadMessageListFragment.class, dpadMessageListProvider)
      .put(DpadComposeFragment.class, dpadComposeProvider)
      .put(DpadChannelsFragment.class, dpadChannelsProvider)
      .put(DpadRecentFragment.class, dpadRecentProvider)
      .put(DpadPlayBackFragment.class, dpadPlayBackProvider)
      .put(DpadInCallScreenFragment.class, dpadInCallScreenProvider)
      .put(DpadImagePickerFragment.class, dpadImagePickerProvider)
      .put(DpadAudioPathFragment.class, dpadAudioPathProvider)
      .put(DpadEmailSupport.class, dpadEmailSupportProvider)
      .put(DpadAboutFragment.class, dpadAboutProvider)
      .put(DpadSettingsFragment.class, dpadSettingsProvider)
      .put(DpadActivationFragment.class, dpadActivationProvider)
      .put(DpadPttButtonSettingFragment.class, dpadPttButtonSettingProvider)
      .put(DpadPermissionFragment.class, dpadPermissionProvider)
      .put(DpadPermissionListFragment.class, dpadPermissionListProvider)
      .put(DpadExportFragment.class, dpadExportProvider)
      .put(BaseService.class, appComponent.baseServiceInjectorProvider)
      .put(PttBaseService.class, appComponent.pttBaseServiceInjectorProvider)
      .put(AppWidget.class, appComponent.appWidgetInjectorProvider)
      .put(BaseController.class, appComponent.baseControllerInjectorProvider)
      .put(BaseViewComponent.class, appComponent.baseViewComponentInjectorProvider)
      .put(BaseViewModel.class, appComponent.baseViewModelInjectorProvider)
      .put(AppFragmentBase.class, appComponent.appFragmentBaseInjectorProvider)
      .put(BaseServiceHelper.class, appComponent.baseServiceHelperInjectorProvider)
      .put(EpttBaseService.class, appComponent.epttBaseServiceInjectorProvider)
      .put(ActivationFragment.class, activationProvider)
      .put(SplashFragment.class, splashProvider)
      .put(OauthFragment.class, oauthProvider)
      .put(AboutFragment.class, aboutProvider)
      .put(ActFragment.class, actProvider)
      .put(LegalNoticesFragment.class, legalNoticesProvider)
      .put(EmailSupportFragment.class, emailSupportProvider)
      .put(PlayBackFragment.class, playBackProvider)
      .put(CreateGroupFragment.class, createGroupProvider)
      .put(TabFragment.class, tabProvider)
      .put(ExpandedCallWidgetFragment.class, expandedCallWidgetProvider)
      .put(AddContactToGroupFragment.class, addContactToGroupProvider)
      .put(ImagePickerFragment.class, imagePickerProvider)
      .put(AudioPathWidgetFragment.class, audioPathWidgetProvider)
      .put(MessageComposeFragment.class, messageComposeProvider)
      .put(ViewImageFragment.class, viewImageProvider)
      .put(SettingsFragment.class, settingsProvider)
      .put(MapFragment.class, mapProvider)
      .put(PTTButtonSettingFragment.class, pttButtonSettingProvider)
      .put(PermissionFragment.class, permissionProvider)
      .put(PermissionListFragment.class, permissionListProvider)
      .put(MessageExportFragment.class, messageExportProvider).build();
      // The second argument is the string-keyed map that dagger-android also accepts; it is empty,
      // so only the class keys above can match. The dispatching injector looks up the exact
      // runtime class of the object it is given, so a subclass of a registered class finds no
      // entry, and inject then fails with IllegalArgumentException.
      return dagger.android.DispatchingAndroidInjector_Factory.newInstance(collectionOfProvidersOfListenerFactoryOf, ImmutableMap.of());
    }
}
