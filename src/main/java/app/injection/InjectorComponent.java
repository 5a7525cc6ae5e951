/*
 * Builds the child-injector dispatcher for the app's activities, fragments and services, and
 * injects a DpadPttActivity2. createInjectorMap registers one injector-factory provider per class,
 * taking some from the AppComponent and the rest from this component's own ServiceProvider and
 * SecondaryProvider fields, each created with this component and an int id.
 * DpadSettingsComponentInjector and EmailSupportComponentInjector call createInjectorMap to fill a
 * fragment's dispatchingAndroidInjector. inject does the same for the activity's androidInjector
 * before pulling every other field from AppComponent providers. Because every call builds a new
 * map and dispatcher, callers share only the provider objects themselves.
 */
package app.injection;

import app.base.BaseController;
import app.base.BaseScreen;
import app.base3.PttBaseActivity;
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
import com.milalia.eptt.android.settings.SettingsFragment;
import com.taitradio.eptt.android.ui.PttActivity;
import com.taitradio.eptt.android.ui.dpad.DpadPttActivity;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import javax.inject.Provider;

/**
 * It implements AndroidInjector, but its own inject accepts only a DpadPttActivity2; the map it
 * builds is what dispatches to every other registered type.
 */
public final class InjectorComponent implements AndroidInjector<Object> {
    /**
     * Field initialisers run before the constructor body assigns component. So when each provider
     * below is created and handed this, this object's component field is still null.
     */
    public final ServiceProvider dpadContactProvider = new ServiceProvider(this, 10);
    /**
     * ServiceProvider ids run from 0 to 29 with no repeats but not in field order;
     * dpadContactProvider and dpadMessageListProvider take 10 and 21 out of sequence.
     */
    public final ServiceProvider dpadMessageListProvider = new ServiceProvider(this, 21);
    /**
     * SecondaryProvider ids run from 0 to 8 and overlap ServiceProvider ids. For example, 2 is
     * given both to dpadComposeProvider here and to dpadSettingsProvider as a ServiceProvider, so
     * ids are unique only within each type.
     */
    public final SecondaryProvider dpadComposeProvider = new SecondaryProvider(this, 2);
    public final SecondaryProvider dpadChannelsProvider = new SecondaryProvider(this, 3);
    public final SecondaryProvider dpadRecentProvider = new SecondaryProvider(this, 4);
    public final SecondaryProvider dpadPlayBackProvider = new SecondaryProvider(this, 5);
    public final SecondaryProvider dpadInCallScreenProvider = new SecondaryProvider(this, 6);
    public final SecondaryProvider dpadImagePickerProvider = new SecondaryProvider(this, 7);
    public final SecondaryProvider dpadAudioPathProvider = new SecondaryProvider(this, 8);
    public final ServiceProvider dpadEmailSupportProvider = new ServiceProvider(this, 0);
    public final ServiceProvider dpadAboutProvider = new ServiceProvider(this, 1);
    public final ServiceProvider dpadSettingsProvider = new ServiceProvider(this, 2);
    public final ServiceProvider dpadActivationProvider = new ServiceProvider(this, 3);
    public final ServiceProvider dpadPttButtonSettingProvider = new ServiceProvider(this, 4);
    public final ServiceProvider dpadPermissionProvider = new ServiceProvider(this, 5);
    public final ServiceProvider dpadPermissionListProvider = new ServiceProvider(this, 6);
    public final ServiceProvider dpadExportProvider = new ServiceProvider(this, 7);
    public final ServiceProvider activationProvider = new ServiceProvider(this, 8);
    public final ServiceProvider splashProvider = new ServiceProvider(this, 9);
    public final ServiceProvider oauthProvider = new ServiceProvider(this, 11);
    public final ServiceProvider aboutProvider = new ServiceProvider(this, 12);
    public final ServiceProvider actProvider = new ServiceProvider(this, 13);
    public final ServiceProvider legalNoticesProvider = new ServiceProvider(this, 14);
    public final ServiceProvider emailSupportProvider = new ServiceProvider(this, 15);
    public final ServiceProvider playBackProvider = new ServiceProvider(this, 16);
    public final ServiceProvider createGroupProvider = new ServiceProvider(this, 17);
    public final ServiceProvider tabProvider = new ServiceProvider(this, 18);
    public final ServiceProvider expandedCallWidgetProvider = new ServiceProvider(this, 19);
    public final ServiceProvider addContactToGroupProvider = new ServiceProvider(this, 20);
    public final ServiceProvider imagePickerProvider = new ServiceProvider(this, 22);
    public final ServiceProvider audioPathWidgetProvider = new ServiceProvider(this, 23);
    public final ServiceProvider messageComposeProvider = new ServiceProvider(this, 24);
    public final ServiceProvider viewImageProvider = new ServiceProvider(this, 25);
    public final ServiceProvider settingsProvider = new ServiceProvider(this, 26);
    public final ServiceProvider mapProvider = new ServiceProvider(this, 27);
    public final ServiceProvider pttButtonSettingProvider = new ServiceProvider(this, 28);
    public final ServiceProvider permissionProvider = new ServiceProvider(this, 29);
    /**
     * These two SecondaryProvider ids, 0 and 1, sit apart from the other seven, which start at 2.
     */
    public final SecondaryProvider permissionListProvider = new SecondaryProvider(this, 0);
    public final SecondaryProvider messageExportProvider = new SecondaryProvider(this, 1);
    /**
     * This is the source of every provider not owned by this class; it is set once in the
     * constructor.
     */
    public final AppComponent component;
    /**
     * This is always the same object as this; nothing in this class reads it.
     */
    public final InjectorComponent self = this;

    /**
     * The constructor only stores the AppComponent; the provider fields were already created by
     * their initialisers before this assignment.
     */
    public InjectorComponent(AppComponent component) {
      this.component = component;
    }

    /** The injector map, as {@link #createInjectorMap()} (ExportFragmentWithSubcomponentInjector's name for it). */
    public DispatchingAndroidInjector<Object> createInjectorFactory() {
        // Because it delegates, it also returns a new dispatcher on every call.
        return createInjectorMap();
    }

    /**
     * Builds a new DispatchingAndroidInjector over a class-keyed map of factory providers. No
     * provider's get is called while the map is built; factories are obtained only later, when the
     * dispatcher looks up an entry for an object being injected.
     */
    public DispatchingAndroidInjector<Object> createInjectorMap() {
      // The 72 matches the number of put calls below. It is only a sizing hint, so a mismatch
      // costs resizing, not correctness.
      ImmutableMap.Builder<Class<?>, Provider<AndroidInjector.Factory<?>>> b = ImmutableMap.builderWithExpectedSize(72);
      // Entries up to DpadPttActivity take their provider from the AppComponent. The Provider
      // objects are read from those fields now, at build time, and stored as they are.
      b.put(PttActivity2.class, component.pttActivity2Provider);
      b.put(PttBaseActivity.class, component.pttBaseActivityProvider);
      b.put(BaseScreen.class, component.baseScreenProvider);
      b.put(app.base2.BasePlaybackFragment.class, component.basePlaybackFragmentProvider);
      b.put(app.base4.BaseChatActivity.class, component.baseChatActivityProvider);
      b.put(activities.BaseHostActivity.class, component.baseHostActivityProvider);
      b.put(app.settings.PttBaseDialog.class, component.pttBaseDialogProvider);
      b.put(app.fragment.AppFragment.class, component.appFragmentProvider);
      b.put(app.talnedor.base.BaseEpttComponent.class, component.baseEpttComponentProvider);
      b.put(base.EpttBaseActivity.class, component.epttBaseActivityProvider);
      b.put(PttActivity.class, component.pttActivityProvider);
      b.put(MapButtonsFragment.class, component.mapButtonsFragmentProvider);
      b.put(MapContextsFragment.class, component.mapContextsFragmentProvider);
      b.put(MapConfigurationFragment.class, component.mapConfigurationFragmentProvider);
      b.put(DpadPttActivity2.class, component.dpadPttActivity2Provider);
      b.put(app.dpad2.NavigationBase.class, component.navigationBaseProvider);
      b.put(app.dpad3.DpadFragmentCompat.class, component.dpadFragmentCompatProvider);
      b.put(app.ui.dpad.DpadBaseActivity.class, component.dpadBaseActivityProvider);
      b.put(app.dpad.legacy.DpadLegacyBase.class, component.dpadLegacyBaseProvider);
      b.put(app.dpad4.DpadHandler.class, component.dpadHandlerProvider);
      b.put(dpad.base.DpadBaseScreen.class, component.dpadBaseScreenProvider);
      b.put(DpadPttActivity.class, component.dpadPttActivityProvider);
      b.put(app.dpad.base.BaseDpadScreen.class, component.baseDpadScreenProvider);
      // From here to DpadExportFragment, each value is this component's own provider field. For
      // example, DpadSettingsFragment resolves to dpadSettingsProvider, the ServiceProvider
      // created with id 2.
      b.put(DpadContactFragment.class, dpadContactProvider);
      b.put(DpadMessageListFragment.class, dpadMessageListProvider);
      b.put(DpadComposeFragment.class, dpadComposeProvider);
      b.put(DpadChannelsFragment.class, dpadChannelsProvider);
      b.put(DpadRecentFragment.class, dpadRecentProvider);
      b.put(DpadPlayBackFragment.class, dpadPlayBackProvider);
      b.put(DpadInCallScreenFragment.class, dpadInCallScreenProvider);
      b.put(DpadImagePickerFragment.class, dpadImagePickerProvider);
      b.put(DpadAudioPathFragment.class, dpadAudioPathProvider);
      b.put(DpadEmailSupport.class, dpadEmailSupportProvider);
      b.put(DpadAboutFragment.class, dpadAboutProvider);
      b.put(DpadSettingsFragment.class, dpadSettingsProvider);
      b.put(DpadActivationFragment.class, dpadActivationProvider);
      b.put(DpadPttButtonSettingFragment.class, dpadPttButtonSettingProvider);
      b.put(DpadPermissionFragment.class, dpadPermissionProvider);
      b.put(DpadPermissionListFragment.class, dpadPermissionListProvider);
      b.put(DpadExportFragment.class, dpadExportProvider);
      // This block again takes providers from the AppComponent, up to EpttBaseService.
      b.put(app.base5.BaseService.class, component.baseServiceProvider);
      b.put(app.base3.PttBaseService.class, component.pttBaseServiceProvider);
      b.put(app.widget2.AppWidget.class, component.appWidgetProvider);
      b.put(BaseController.class, component.baseControllerProvider);
      b.put(app.base4.BaseViewComponent.class, component.baseViewComponentProvider);
      b.put(activities.BaseViewModel.class, component.baseViewModelProvider);
      b.put(app.settings.PttBaseFragment.class, component.pttBaseFragmentProvider);
      b.put(app.fragment.AppFragmentBase.class, component.appFragmentBaseProvider);
      b.put(app.talnedor.base.BaseServiceHelper.class, component.baseServiceHelperProvider);
      b.put(base.EpttBaseService.class, component.epttBaseServiceProvider);
      // The remaining entries are this component's own providers; the last two,
      // PermissionListFragment and MessageExportFragment, use the SecondaryProvider ids 0 and 1.
      b.put(ActivationFragment.class, activationProvider);
      b.put(SplashFragment.class, splashProvider);
      b.put(OauthFragment.class, oauthProvider);
      b.put(AboutFragment.class, aboutProvider);
      b.put(ActFragment.class, actProvider);
      b.put(LegalNoticesFragment.class, legalNoticesProvider);
      b.put(EmailSupportFragment.class, emailSupportProvider);
      b.put(PlayBackFragment.class, playBackProvider);
      b.put(CreateGroupFragment.class, createGroupProvider);
      b.put(TabFragment.class, tabProvider);
      b.put(ExpandedCallWidgetFragment.class, expandedCallWidgetProvider);
      b.put(AddContactToGroupFragment.class, addContactToGroupProvider);
      b.put(ImagePickerFragment.class, imagePickerProvider);
      b.put(AudioPathWidgetFragment.class, audioPathWidgetProvider);
      b.put(MessageComposeFragment.class, messageComposeProvider);
      b.put(ViewImageFragment.class, viewImageProvider);
      b.put(SettingsFragment.class, settingsProvider);
      b.put(MapFragment.class, mapProvider);
      b.put(PTTButtonSettingFragment.class, pttButtonSettingProvider);
      b.put(PermissionFragment.class, permissionProvider);
      b.put(PermissionListFragment.class, permissionListProvider);
      b.put(MessageExportFragment.class, messageExportProvider);
      // build throws IllegalArgumentException if any key was put twice, so a class added here must
      // not already have an entry; the 72 keys present are all distinct.
      ImmutableMap<Class<?>, Provider<AndroidInjector.Factory<?>>> map = b.build();
      // There are no string-keyed entries, so only the class-keyed map above decides which factory
      // serves an object.
      ImmutableMap<String, Provider<AndroidInjector.Factory<?>>> empty = ImmutableMap.of();
      // Every call returns a new dispatcher wrapping a new map. Callers store it per instance, so
      // each injection rebuilds the whole 72-entry map.
      return DispatchingAndroidInjector_Factory.newInstance(
          map, empty);
    }

    /**
     * Accepts only a DpadPttActivity2; any other object throws ClassCastException at the cast.
     * Fields are filled by separate provider calls in the order written, so an exception from one
     * provider leaves every later field unset.
     */
    @Override
    public void inject(Object instance) {
        DpadPttActivity2 result = (DpadPttActivity2) instance;
        // The activity's dispatcher is the same kind of map this class hands to fragments, built
        // fresh for this activity.
        result.androidInjector = createInjectorMap();
        result.launcher = component.activityClassResolverProvider.get();
        result.viewModelFactory = component.viewModelFactoryProvider.get();
        // This is a second get on the same provider as viewModelFactory; whether both fields hold
        // one object depends on that provider.
        result.eschatFactory = component.viewModelFactoryProvider.get();
        result.permissionController = component.permissionControllerProvider.get();
        result.permissionUseCase = component.permissionRegistrationProvider.get();
        result.permissionQueueUseCase = component.permissionQueueUseCaseProvider.get();
        result.dialogFactory = component.dialogHelperProvider.get();
        result.commonUseCase = component.commonUseCaseProvider.get();
        result.callManagerUseCase = component.callManagerUseCaseProvider.get();
        result.dialogUseCase = component.dialogUseCaseProvider.get();
        result.uiTunables = component.uiTunablesProvider.get();
        // This value comes from a static AppComponent method given the component, not from a
        // provider field.
        result.connectionUseCase = AppComponent.createDomainService(component);
        result.fatalCrashUseCase = component.fatalCrashUseCaseProvider.get();
        // messageUC and sessionUseCase both come from stateProbeProvider, through two separate get
        // calls.
        result.messageUC = component.stateProbeProvider.get();
        result.navigation = component.navigationProvider.get();
        result.viewStateManager = component.viewStateControllerProvider.get();
        result.eventLogger = component.eventLoggerProvider.get();
        // obtained but not stored
        component.timeChangedUseCaseProvider.get();
        result.channelSelectorEventListener = component.channelSelectorEventListenerProvider.get();
        result.messagingListener = component.messageRepoProvider.get();
        result.callStateUseCase = component.contactListUseCaseProvider.get();
        result.acraUsc = component.acraInitializerProvider.get();
        result.navEventHandler = component.navigationEventHandlerProvider.get();
        // Like connectionUseCase, this is taken from a static AppComponent method instead of a
        // provider.
        result.dpadDevice = AppComponent.createDeviceManager(component);
        result.activationUseCase = component.signOutNavigatorProvider.get();
        result.groupListUseCase = component.groupListUseCaseProvider.get();
        result.graph = component.chatNavigationGraphProvider.get();
        result.toolbarController = component.toolbarControllerProvider.get();
        result.intentProcessor = component.intentProcessorProvider.get();
        result.backgroundUseCase = component.audioPathControllerProvider.get();
        result.callStateUseCase2 = component.idleStateHolderProvider.get();
        result.wakeLockUseCase = component.wakeLockUseCaseProvider.get();
        result.intentUsc = component.callPermissionHandlerProvider.get();
        result.sessionUseCase = component.stateProbeProvider.get();
        result.sdkEventListener = component.sdkListenerProvider.get();
        result.orientationManager = component.orientationManagerProvider.get();
        result.originateCallContacts = component.contactCallOriginatorProvider.get();
        result.originateCallGroups = component.groupCallOriginatorProvider.get();
        result.preferenceStore = component.settingsFragmentEventBusProvider.get();
        result.networkUseCase = component.networkOnlineMonitorProvider.get();
        result.callUseCase = component.cachedCallUseCaseProvider.get();
        result.emergencyUseCase = component.emergencyUseCaseProvider.get();
        // obtained but not stored
        component.refreshPresenceUseCaseProvider.get();
        // This is filled from dispatcherProvider, the same provider the EmailSupport injectors use
        // for deviceSettings.
        result.audioUseCase = component.dispatcherProvider.get();
    }
 }
