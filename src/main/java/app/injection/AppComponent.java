package app.injection;

import com.google.common.collect.ImmutableMap;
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
import com.milalia.eptt.android.fragment.MapButtonsFragment;
import com.milalia.eptt.android.fragment.MapConfigurationFragment;
import com.milalia.eptt.android.fragment.MapContextsFragment;
import com.taitradio.eptt.android.ui.PttActivity;
import com.taitradio.eptt.android.ui.dpad.DpadPttActivity;

// Application-wide dependency graph: builds all providers once and exposes the injector and view model maps.
public final class AppComponent {

    public final AppComponent self = this;
    /**
     * Kept as a field because dpadDevice reads it after construction. contextModule and
     * settingsModule are used only inside the constructor and are not stored.
     */
    public final modules.DeviceModule deviceModule;
    public final CoreServiceProvider providerCustomApplicationCertificateHelper;
    public final CoreServiceProvider providerEptPermissionCheckSender;
    public final ExtraServiceProvider providerJoinService;
    public final ExtraServiceProvider providerLogoutService;
    public final ExtraServiceProvider providerUserLogoutIntentService;
    public final ManagerServiceProvider providerMapCalcService;
    public final ManagerServiceProvider providerMapCalcServiceI;
    public final ManagerServiceProvider providerMapCalcServiceJ;
    public final ManagerServiceProvider providerMapCalcServiceK;
    public final CoreServiceProvider providerBtStateReceiver;
    public final CoreServiceProvider providerCallStateReceiver;
    public final CoreServiceProvider providerCloseServiceReceiver;
    public final CoreServiceProvider providerLockPermissionHandlerReceiver;
    public final CoreServiceProvider providerEpttWifiReceiver;
    public final CoreServiceProvider providerCertsInstallReceiver;
    public final CoreServiceProvider providerTimerThread1;
    public final CoreServiceProvider providerTimerThread1I;
    public final CoreServiceProvider providerMapCalcThread2;
    public final CoreServiceProvider providerMapCalcThreadII;
    public final CoreServiceProvider providerMapParamHandlerThreadIK;
    public final CoreServiceProvider providerMapUpdateHandlerThreadIK;
    public final CoreServiceProvider providerHndlrThreadK;
    public final CoreServiceProvider providerEpttService;
    public final CoreServiceProvider providerEpttLoginService;
    public final CoreServiceProvider providerLockPermissionsService;
    public final CoreServiceProvider providerEpUserLogoutIntentService;
    public final CoreServiceProvider providerEptKeepAliveService;
    public final CoreServiceProvider providerEpttLoginServiceI;
    public final CoreServiceProvider providerEpttLogoutServiceI;
    public final CoreServiceProvider providerUserLogoutIntentServiceI;
    public final CoreServiceProvider providerEpUserLogoutIntentServiceI;
    public final CoreServiceProvider providerAllCallService;
    public final CoreServiceProvider providerEmergencyCallService;
    public final CoreServiceProvider providerCreateIncCallService;
    public final CoreServiceProvider providerEpttCallTransferService;
    public final CoreServiceProvider providerEpttLogoutServiceJ;
    public final CoreServiceProvider providerEpUserLogoutIntentServiceJ;
    public final ExtraServiceProvider providerIncCallFilterReceiver;
    public final ExtraServiceProvider providerCallServiceOBUButtonReceiver;
    public final ExtraServiceProvider providerBehindWiFiReceiver;
    public final ExtraServiceProvider providerPptAccessNetworkInfoReceiver;
    public final ExtraServiceProvider providerAudioFocusReceiver;
    public final ExtraServiceProvider providerScreenReceiver;
    public final ExtraServiceProvider providerReceiverTtsCallService;
    public final ExtraServiceProvider providerAllCallReqHandlerThread;
    public final ExtraServiceProvider providerEmergencyHandlerThread;
    public final ExtraServiceProvider providerCreateIncHandlerThread;
    public final ExtraServiceProvider providerEptReserveChannelService;
    public final ExtraServiceProvider providerEptReleaseChannelService;
    public final ExtraServiceProvider providerEpttAddMemberService;
    public final ExtraServiceProvider providerEpttDeleteMemberService;
    public final ExtraServiceProvider providerReceiverForPreloadService;
    public final ExtraServiceProvider providerPttPtoService;
    public final ExtraServiceProvider providerPttLocationService;
    public final ExtraServiceProvider providerEpttHandlerThread;
    public final ExtraServiceProvider providerDynamicGroupHandlerThread;
    public final ExtraServiceProvider providerCreateGrpHandlerThread;
    public final ExtraServiceProvider providerAddMemberHandlerThread;
    public final ExtraServiceProvider providerDeleteMemberHandlerThread;
    public final ExtraServiceProvider providerLocationServiceHandlerThread;
    public final ExtraServiceProvider providerRequestLocationServiceHandlerThread;
    public final ExtraServiceProvider providerPttHandlerThread;
    public final ExtraServiceProvider providerScreenReceiverHandlerThread;
    public final ExtraServiceProvider providerEptNotificationReceiverHandlerThread;
    public final ManagerServiceProvider providerEptModuleDynamicMgr;
    public final ManagerServiceProvider providerDMRReadJsonThread;
    public final ManagerServiceProvider providerMapCalcThread;
    public final ManagerServiceProvider providerTimerThread;
    public final ManagerServiceProvider providerRedialCallListenerThread;
    public final ManagerServiceProvider providerMapThread;
    public final ManagerServiceProvider providerMapUpdateThread;
    public final ManagerServiceProvider providerMapParamThread;
    public final ManagerServiceProvider providerMapTriggerHandlerThread;
    public final ManagerServiceProvider providerMultiPointCleanupHandlerThread;
    /**
     * Typed di.ProviderFactory rather than javax.inject.Provider because it holds the object built from the module directly,
     * not the result of T5.a_2.a. Wrapping it would change the field type.
     */
    public final di.ProviderFactory contextProvider;
    public final javax.inject.Provider appServicesProvider;
    public final javax.inject.Provider appServicesAdapterProvider;
    public final javax.inject.Provider platformInfoProvider;
    public final javax.inject.Provider platformDetailsProvider;
    public final javax.inject.Provider schedulerProvider;
    public final javax.inject.Provider contextResourcesProvider;
    public final javax.inject.Provider coreManagerProvider;
    public final javax.inject.Provider settingsRepositoryProvider;
    public final javax.inject.Provider settingsReaderProvider;
    public final javax.inject.Provider settingsObserverProvider;
    public final javax.inject.Provider sessionProvider;
    public final javax.inject.Provider sessionContextProvider;
    public final javax.inject.Provider sessionStateProvider;
    public final javax.inject.Provider secondaryPresetProvider;
    public final javax.inject.Provider coreDefaultsProvider;
    public final javax.inject.Provider componentDefaultsProvider;
    public final javax.inject.Provider dataRepositoryProvider;
    public final javax.inject.Provider dataSourceProvider;
    public final javax.inject.Provider settingsSnapshotProvider;
    public final javax.inject.Provider stateStoreProvider;
    public final javax.inject.Provider stateObserverProvider;
    public final javax.inject.Provider routeTableProvider;
    public final javax.inject.Provider defaultSettingsProvider;
    public final javax.inject.Provider stateControllerProvider;
    public final javax.inject.Provider coreAdapterProvider;
    /**
     * Held as the bare factory, without T5.a_2.a, and passed as-is into the main controller's wide
     * factory.
     */
    public final triplefactories.TripleDependencyFactory stateControllerFactory;
    public final javax.inject.Provider appServicesHelperProvider;
    public final javax.inject.Provider componentDefaultsHelperProvider;
    public final javax.inject.Provider mainControllerProvider;
    public final javax.inject.Provider callControllerProvider;
    public final javax.inject.Provider eventBusProvider;
    public final javax.inject.Provider dataCoordinatorProvider;
    public final javax.inject.Provider dataCoordinatorHelperProvider;
    public final javax.inject.Provider coreDataHelperProvider;
    public final javax.inject.Provider primaryPresetProvider;
    public final javax.inject.Provider schedulerHelperProvider;
    public final javax.inject.Provider contextServiceProvider;
    public final javax.inject.Provider contextAppServicesProvider;
    public final javax.inject.Provider listenerRegistryProvider;
    public final javax.inject.Provider statusViewModelProvider;
    public final javax.inject.Provider coreStatusProvider;
    public final javax.inject.Provider overviewViewModelProvider;
    public final javax.inject.Provider configViewModelProvider;
    public final javax.inject.Provider platformCoreProvider;
    public final pairfactories.PairDependencyFactory coreSettingsFactory;
    public final javax.inject.Provider sessionSnapshotProvider;
    public final javax.inject.Provider callCoordinatorProvider;
    public final javax.inject.Provider callStateProvider;
    public final javax.inject.Provider callHistoryProvider;
    public final javax.inject.Provider callQueueProvider;
    public final javax.inject.Provider callSettingsProvider;
    public final javax.inject.Provider callAudioProvider;
    public final javax.inject.Provider callMediaProvider;
    public final javax.inject.Provider platformAdapterProvider;
    public final javax.inject.Provider callRecordsProvider;
    public final javax.inject.Provider dataSessionProvider;
    public final javax.inject.Provider callViewModelProvider;
    public final javax.inject.Provider controlViewModelProvider;
    public final javax.inject.Provider notificationDefaultsProvider;
    public final javax.inject.Provider notificationSettingsProvider;
    public final javax.inject.Provider coreAlertsProvider;
    public final javax.inject.Provider secondaryMediaDefaultsProvider;
    public final javax.inject.Provider messagingProvider;
    public final javax.inject.Provider locationTrackerProvider;
    public final javax.inject.Provider locationListenersProvider;
    public final javax.inject.Provider locationServiceProvider;
    public final javax.inject.Provider networkStateProvider;
    public final javax.inject.Provider connectionCoordinatorProvider;
    public final javax.inject.Provider homeViewModelProvider;
    public final singlefactories.SingleDependencyFactory coreScreenViewModelFactory;
    public final javax.inject.Provider sessionMonitorProvider;
    public final javax.inject.Provider sessionCoreProvider;
    public final javax.inject.Provider contextCoordinatorProvider;
    public final javax.inject.Provider coreDataSettingsProvider;
    public final javax.inject.Provider settingsSessionProvider;
    public final javax.inject.Provider sessionViewModelProvider;
    public final viewmodelfactories.FourDependencyFactory dataViewModelFactory;
    public final pairfactories.PairDependencyFactory routeFactory;
    public final javax.inject.Provider mainSessionProvider;
    public final javax.inject.Provider controllerViewModelProvider;
    public final viewmodelfactories.SixDependencyFactory historyViewModelFactory;
    public final javax.inject.Provider presetHelperProvider;
    public final singlefactories.SingleDependencyFactory presetViewModelFactory;
    public final javax.inject.Provider settingsViewModelProvider;
    public final javax.inject.Provider dataSourceHelperProvider;
    public final javax.inject.Provider sessionStateHelperProvider;
    public final javax.inject.Provider sessionControllerProvider;
    public final javax.inject.Provider appPlatformProvider;
    public final viewmodelfactories.SessionSettingsViewModelFactory sessionSettingsViewModelFactory;
    public final viewmodelfactories.FiveDependencyFactory listViewModelFactory;
    public final sevenfactories.SevenDependencyFactory sessionStatusViewModelFactory;
    public final javax.inject.Provider platformSettingsProvider;
    public final javax.inject.Provider contextCoreProvider;
    public final sevenfactories.SevenDependencyFactory platformViewModelFactory;
    public final javax.inject.Provider controllerStatusViewModelProvider;
    public final javax.inject.Provider contextCoreHelperProvider;
    public final viewmodelfactories.TenDependencyFactory stateViewModelFactory;
    public final viewmodelfactories.FourDependencyFactory readerViewModelFactory;
    public final javax.inject.Provider settingsReaderViewModelProvider;
    public final viewmodelfactories.SixDependencyContextFactory snapshotViewModelFactory;
    public final singlefactories.SingleDependencyFactory locationViewModelFactory;
    public final viewmodelfactories.FourDependencyFactory dataControllerViewModelFactory;
    public final pairfactories.PairDependencyFactory coreDataViewModelFactory;
    public final pairfactories.PairDependencyFactory sessionStateViewModelFactory;
    public final javax.inject.Provider coreLocationProvider;
    public final javax.inject.Provider mapViewModelProvider;
    public final javax.inject.Provider eventsViewModelProvider;
    public final javax.inject.Provider messagingViewModelProvider;
    public final javax.inject.Provider platformCoreHelperProvider;
    public final javax.inject.Provider controllerCoreProvider;
    public final javax.inject.Provider coreHelperProvider;
    public final javax.inject.Provider sessionStateCoreProvider;
    public final javax.inject.Provider menuDefaultsProvider;
    public final javax.inject.Provider networkObserverProvider;
    public final javax.inject.Provider keyDefaultsProvider;
    public final javax.inject.Provider keyHandlerProvider;
    public final javax.inject.Provider dpadControllerProvider;
    public final javax.inject.Provider locationEventsProvider;
    public final javax.inject.Provider dpadNavigationProvider;
    public final javax.inject.Provider dpadDefaultsProvider;
    public final javax.inject.Provider dpadStateProvider;
    public final javax.inject.Provider dpadViewModelProvider;
    public final viewmodelfactories.ModuleDependencyFactory dpadDeviceFactory;
    public final javax.inject.Provider contextPlatformProvider;
    public final javax.inject.Provider dpadChannelsViewModelProvider;
    public final javax.inject.Provider viewModelFactoryProvider;
    public final javax.inject.Provider coreEventsProvider;
    public final javax.inject.Provider eventsLocationProvider;
    public final javax.inject.Provider platformDataProvider;
    public final javax.inject.Provider networkEventsProvider;
    public final javax.inject.Provider eventsDataProvider;
    public final javax.inject.Provider stateDefaultsProvider;
    public final javax.inject.Provider coreCacheProvider;
    public final javax.inject.Provider settingsCacheProvider;
    public final javax.inject.Provider settingsLocationProvider;
    public final javax.inject.Provider contextStorageProvider;
    public final javax.inject.Provider coreTimersProvider;
    public final javax.inject.Provider moduleStorageProvider;
    public final javax.inject.Provider settingsServicesProvider;
    public final javax.inject.Provider settingsHelperProvider;
    public final javax.inject.Provider messagingLocationProvider;
    public final javax.inject.Provider callSessionProvider;
    public final javax.inject.Provider contextControllerProvider;
    public final javax.inject.Provider defaultsProvider;
    public final javax.inject.Provider contextAssetsProvider;
    public final javax.inject.Provider coreLoggerProvider;
    public final javax.inject.Provider contextCoreCoordinatorProvider;
    public final javax.inject.Provider coreMonitorProvider;
    public final javax.inject.Provider contextCoordinatorHelperProvider;
    public final javax.inject.Provider contextCoreServiceProvider;
    public final javax.inject.Provider displayDefaultsProvider;
    public final javax.inject.Provider primaryMediaDefaultsProvider;
    public final javax.inject.Provider coreLocationServiceProvider;
    public final javax.inject.Provider coreQueueProvider;
    public final javax.inject.Provider dpadCoordinatorProvider;
    public final javax.inject.Provider primaryNavigationDefaultsProvider;
    public final javax.inject.Provider secondaryNavigationDefaultsProvider;
    public final javax.inject.Provider dpadControllerHelperProvider;
    public final javax.inject.Provider inputDefaultsProvider;

    /**
     * Builds the whole graph eagerly, in dependency order. Every provider field is a blank final,
     * and Java rejects reading a blank final by simple name before it is assigned, so moving a
     * line above a provider it uses fails to compile instead of quietly passing null. Local
     * helpers are checked the same way. Only application is null-checked here; contextModule,
     * settingsModule and deviceModule are passed on without a check.
     */
    public AppComponent(com.google.gson.internal.c_2 contextModule, com.google.gson.internal.b_2 settingsModule,
            modules.DeviceModule deviceModule, com.milalia.eptt.android.EpttApplication application) {
        this.deviceModule = deviceModule;
        // These service providers receive this while every T5 field below is still null. Anything
        // they read from the component during their own construction would see null, so they are
        // built before the graph and should only be used after the constructor returns. The ids
        // are unique per provider class across both blocks: CoreServiceProvider uses 0 through 29
        // once each, ExtraServiceProvider likewise 0 through 29, and ManagerServiceProvider 0
        // through 13.
        this.providerCustomApplicationCertificateHelper = new CoreServiceProvider(this, 10);
        this.providerEptPermissionCheckSender = new CoreServiceProvider(this, 21);
        this.providerJoinService = new ExtraServiceProvider(this, 2);
        this.providerLogoutService = new ExtraServiceProvider(this, 13);
        this.providerUserLogoutIntentService = new ExtraServiceProvider(this, 24);
        this.providerMapCalcService = new ManagerServiceProvider(this, 5);
        this.providerMapCalcServiceI = new ManagerServiceProvider(this, 11);
        this.providerMapCalcServiceJ = new ManagerServiceProvider(this, 12);
        this.providerMapCalcServiceK = new ManagerServiceProvider(this, 13);
        this.providerBtStateReceiver = new CoreServiceProvider(this, 0);
        this.providerCallStateReceiver = new CoreServiceProvider(this, 1);
        this.providerCloseServiceReceiver = new CoreServiceProvider(this, 2);
        this.providerLockPermissionHandlerReceiver = new CoreServiceProvider(this, 3);
        this.providerEpttWifiReceiver = new CoreServiceProvider(this, 4);
        this.providerCertsInstallReceiver = new CoreServiceProvider(this, 5);
        this.providerTimerThread1 = new CoreServiceProvider(this, 6);
        this.providerTimerThread1I = new CoreServiceProvider(this, 7);
        this.providerMapCalcThread2 = new CoreServiceProvider(this, 8);
        this.providerMapCalcThreadII = new CoreServiceProvider(this, 9);
        this.providerMapParamHandlerThreadIK = new CoreServiceProvider(this, 11);
        this.providerMapUpdateHandlerThreadIK = new CoreServiceProvider(this, 12);
        this.providerHndlrThreadK = new CoreServiceProvider(this, 13);
        this.providerEpttService = new CoreServiceProvider(this, 14);
        this.providerEpttLoginService = new CoreServiceProvider(this, 15);
        this.providerLockPermissionsService = new CoreServiceProvider(this, 16);
        this.providerEpUserLogoutIntentService = new CoreServiceProvider(this, 17);
        this.providerEptKeepAliveService = new CoreServiceProvider(this, 18);
        this.providerEpttLoginServiceI = new CoreServiceProvider(this, 19);
        this.providerEpttLogoutServiceI = new CoreServiceProvider(this, 20);
        this.providerUserLogoutIntentServiceI = new CoreServiceProvider(this, 22);
        this.providerEpUserLogoutIntentServiceI = new CoreServiceProvider(this, 23);
        this.providerAllCallService = new CoreServiceProvider(this, 24);
        this.providerEmergencyCallService = new CoreServiceProvider(this, 25);
        this.providerCreateIncCallService = new CoreServiceProvider(this, 26);
        this.providerEpttCallTransferService = new CoreServiceProvider(this, 27);
        this.providerEpttLogoutServiceJ = new CoreServiceProvider(this, 28);
        this.providerEpUserLogoutIntentServiceJ = new CoreServiceProvider(this, 29);
        this.providerIncCallFilterReceiver = new ExtraServiceProvider(this, 0);
        this.providerCallServiceOBUButtonReceiver = new ExtraServiceProvider(this, 1);
        this.providerBehindWiFiReceiver = new ExtraServiceProvider(this, 3);
        this.providerPptAccessNetworkInfoReceiver = new ExtraServiceProvider(this, 4);
        this.providerAudioFocusReceiver = new ExtraServiceProvider(this, 5);
        this.providerScreenReceiver = new ExtraServiceProvider(this, 6);
        this.providerReceiverTtsCallService = new ExtraServiceProvider(this, 7);
        this.providerAllCallReqHandlerThread = new ExtraServiceProvider(this, 8);
        this.providerEmergencyHandlerThread = new ExtraServiceProvider(this, 9);
        this.providerCreateIncHandlerThread = new ExtraServiceProvider(this, 10);
        this.providerEptReserveChannelService = new ExtraServiceProvider(this, 11);
        this.providerEptReleaseChannelService = new ExtraServiceProvider(this, 12);
        this.providerEpttAddMemberService = new ExtraServiceProvider(this, 14);
        this.providerEpttDeleteMemberService = new ExtraServiceProvider(this, 15);
        this.providerReceiverForPreloadService = new ExtraServiceProvider(this, 16);
        this.providerPttPtoService = new ExtraServiceProvider(this, 17);
        this.providerPttLocationService = new ExtraServiceProvider(this, 18);
        this.providerEpttHandlerThread = new ExtraServiceProvider(this, 19);
        this.providerDynamicGroupHandlerThread = new ExtraServiceProvider(this, 20);
        this.providerCreateGrpHandlerThread = new ExtraServiceProvider(this, 21);
        this.providerAddMemberHandlerThread = new ExtraServiceProvider(this, 22);
        this.providerDeleteMemberHandlerThread = new ExtraServiceProvider(this, 23);
        this.providerLocationServiceHandlerThread = new ExtraServiceProvider(this, 25);
        this.providerRequestLocationServiceHandlerThread = new ExtraServiceProvider(this, 26);
        this.providerPttHandlerThread = new ExtraServiceProvider(this, 27);
        this.providerScreenReceiverHandlerThread = new ExtraServiceProvider(this, 28);
        this.providerEptNotificationReceiverHandlerThread = new ExtraServiceProvider(this, 29);
        this.providerEptModuleDynamicMgr = new ManagerServiceProvider(this, 0);
        this.providerDMRReadJsonThread = new ManagerServiceProvider(this, 1);
        this.providerMapCalcThread = new ManagerServiceProvider(this, 2);
        this.providerTimerThread = new ManagerServiceProvider(this, 3);
        this.providerRedialCallListenerThread = new ManagerServiceProvider(this, 4);
        this.providerMapThread = new ManagerServiceProvider(this, 6);
        this.providerMapUpdateThread = new ManagerServiceProvider(this, 7);
        this.providerMapParamThread = new ManagerServiceProvider(this, 8);
        this.providerMapTriggerHandlerThread = new ManagerServiceProvider(this, 9);
        this.providerMultiPointCleanupHandlerThread = new ManagerServiceProvider(this, 10);
        // The check runs after the service providers above already hold this, but before any T5
        // provider exists. On null the constructor throws NullPointerException with this message,
        // so no half-built component is returned to the caller.
        if (application == null) {
            throw new NullPointerException("instance cannot be null");
        }
        // application enters the graph only through this object, and it is created only after the
        // null check above.
        di.ProviderFactory applicationInstance = new di.ProviderFactory(0, application);
        // Unlike most providers here, this one is not passed through T5.a_2.a. Every context-based
        // factory below takes this object.
        contextProvider = new di.ProviderFactory(contextModule, applicationInstance);
        appServicesProvider = dagger.internal.DoubleCheck.provider(new modulefactories.ModuleBindingFactory(contextModule, 11));
        appServicesAdapterProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(appServicesProvider, 14));
        platformInfoProvider = dagger.internal.DoubleCheck.provider(new contextfactories.ContextBindingFactory(contextProvider, appServicesAdapterProvider, 4));
        platformDetailsProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(platformInfoProvider, 8));
        // SchedulerFactory.INSTANCE has no inputs. schedulerProvider only has to come before
        // coreManagerProvider, its first user.
        schedulerProvider = dagger.internal.DoubleCheck.provider(scheduling.SchedulerFactory.INSTANCE);
        contextResourcesProvider = dagger.internal.DoubleCheck.provider(new contextsources.ContextFactory(contextProvider, 5));
        coreManagerProvider = dagger.internal.DoubleCheck.provider(new triplefactories.TripleDependencyFactory(schedulerProvider, platformInfoProvider, contextResourcesProvider, 7));
        // settingsModule enters the graph only here. Every settings-based provider below goes
        // through settingsRepositoryProvider.
        settingsRepositoryProvider = dagger.internal.DoubleCheck.provider(new di.ProviderFactory(3, settingsModule));
        settingsReaderProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(settingsRepositoryProvider, 15));
        settingsObserverProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(settingsRepositoryProvider, 20));
        sessionProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.FourDependencyFactory(settingsRepositoryProvider, coreManagerProvider, settingsObserverProvider, appServicesProvider, 8));
        sessionContextProvider = dagger.internal.DoubleCheck.provider(new contextwiring.FiveDependencyContextFactory(contextProvider, sessionProvider, coreManagerProvider, appServicesProvider, settingsRepositoryProvider, 1));
        sessionStateProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(sessionContextProvider, 16));
        // These three have no inputs. They only have to come before dataRepositoryProvider, which
        // takes all of them.
        secondaryPresetProvider = dagger.internal.DoubleCheck.provider(presets.PresetFactory.SECONDARY);
        coreDefaultsProvider = dagger.internal.DoubleCheck.provider(core.CoreFactories.DEFAULTS);
        componentDefaultsProvider = dagger.internal.DoubleCheck.provider(ComponentDefaults.INSTANCE);
        dataRepositoryProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.EightDependencyFactory(settingsReaderProvider, sessionStateProvider, secondaryPresetProvider, coreDefaultsProvider, schedulerProvider, componentDefaultsProvider, settingsRepositoryProvider, coreManagerProvider, 3));
        dataSourceProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(dataRepositoryProvider, 19));
        settingsSnapshotProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(settingsRepositoryProvider, 21));
        stateStoreProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.FourDependencyFactory(coreManagerProvider, dataSourceProvider, settingsSnapshotProvider, dataRepositoryProvider, 7));
        stateObserverProvider = dagger.internal.DoubleCheck.provider(new pairfactories.PairDependencyFactory(stateStoreProvider, coreManagerProvider, 16));
        routeTableProvider = dagger.internal.DoubleCheck.provider(new contextfactories.ContextBindingFactory(contextProvider, dataRepositoryProvider, 5));
        defaultSettingsProvider = dagger.internal.DoubleCheck.provider(new pairfactories.PairDependencyFactory(componentDefaultsProvider, settingsRepositoryProvider, 14));
        stateControllerProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.FourDependencyFactory(stateObserverProvider, sessionProvider, defaultSettingsProvider, settingsRepositoryProvider, 5));
        coreAdapterProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(coreManagerProvider, 0));
        // Needs stateControllerProvider, stateObserverProvider and appServicesProvider, all of
        // which are assigned above.
        stateControllerFactory = new triplefactories.TripleDependencyFactory(stateControllerProvider, stateObserverProvider, appServicesProvider, 10);
        appServicesHelperProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(appServicesProvider, 28));
        componentDefaultsHelperProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(componentDefaultsProvider, 23));
        // This is a local, so it is reachable only through mainControllerProvider, the one place
        // it is passed.
        singlefactories.SingleDependencyFactory dataSourceHelperFactory = new singlefactories.SingleDependencyFactory(dataSourceProvider, 27);
        // The arguments are positional and twenty long. Many share the static type javax.inject.Provider, so
        // swapping two of them still compiles and silently wires the wrong dependency; keep the
        // order in step with the factory's parameter list. Two of them, stateControllerFactory and
        // dataSourceHelperFactory, are passed as bare factories rather than through T5.a_2.a.
        mainControllerProvider = dagger.internal.DoubleCheck.provider(new contextfactories.WideBindingFactory(contextProvider, routeTableProvider, coreManagerProvider, dataSourceProvider, settingsSnapshotProvider, stateObserverProvider, sessionProvider, schedulerProvider, platformInfoProvider, dataRepositoryProvider, defaultSettingsProvider, stateControllerProvider, coreAdapterProvider, stateStoreProvider, componentDefaultsProvider, stateControllerFactory, appServicesHelperProvider, componentDefaultsHelperProvider, dataSourceHelperFactory, settingsRepositoryProvider));
        callControllerProvider = dagger.internal.DoubleCheck.provider(new sevenfactories.SevenDependencyFactory(coreManagerProvider, stateStoreProvider, stateObserverProvider, dataSourceProvider, mainControllerProvider, settingsSnapshotProvider, sessionProvider, 7));
        eventBusProvider = dagger.internal.DoubleCheck.provider(events.EventBusFactory.INSTANCE);
        dataCoordinatorProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.FourDependencyFactory(appServicesAdapterProvider, dataRepositoryProvider, mainControllerProvider, eventBusProvider, 9));
        dataCoordinatorHelperProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.SixDependencyFactory(dataRepositoryProvider, coreManagerProvider, callControllerProvider, mainControllerProvider, dataCoordinatorProvider, componentDefaultsProvider, 5));
        coreDataHelperProvider = dagger.internal.DoubleCheck.provider(new pairfactories.PairDependencyFactory(coreManagerProvider, dataRepositoryProvider, 17));
        primaryPresetProvider = dagger.internal.DoubleCheck.provider(presets.PresetFactory.PRIMARY);
        schedulerHelperProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(schedulerProvider, 18));
        contextServiceProvider = dagger.internal.DoubleCheck.provider(new contextsources.ContextFactory(contextProvider, 3));
        contextAppServicesProvider = dagger.internal.DoubleCheck.provider(new contextfactories.ContextBindingFactory(contextProvider, appServicesProvider, 3));
        listenerRegistryProvider = dagger.internal.DoubleCheck.provider(core.CoreFactories.LISTENER_REGISTRY);
        statusViewModelProvider = dagger.internal.DoubleCheck.provider(new pairfactories.PairDependencyFactory(coreManagerProvider, dataRepositoryProvider, 4));
        coreStatusProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(coreManagerProvider, 22));
        overviewViewModelProvider = dagger.internal.DoubleCheck.provider(new triplefactories.TripleDependencyFactory(coreManagerProvider, coreStatusProvider, dataRepositoryProvider, 1));
        // This is a local, reachable only through configViewModelProvider on the next line.
        singlefactories.SingleDependencyFactory settingsLookupFactory = new singlefactories.SingleDependencyFactory(settingsRepositoryProvider, 17);
        configViewModelProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.ModuleDependencyFactory(settingsLookupFactory, settingsRepositoryProvider, 0));
        platformCoreProvider = dagger.internal.DoubleCheck.provider(new pairfactories.PairDependencyFactory(platformInfoProvider, coreManagerProvider, 24));
        coreSettingsFactory = new pairfactories.PairDependencyFactory(coreManagerProvider, settingsRepositoryProvider, 20);
        sessionSnapshotProvider = dagger.internal.DoubleCheck.provider(new pairfactories.PairDependencyFactory(sessionProvider, settingsSnapshotProvider, 11));
        // This is a constructor with no trailing number, unlike most factory calls here.
        // coreSettingsFactory goes in as a bare factory.
        callCoordinatorProvider = dagger.internal.DoubleCheck.provider(new twelvefactories.TwelveDependencyFactory(contextProvider, eventBusProvider, coreManagerProvider, settingsSnapshotProvider, mainControllerProvider, dataSourceProvider, stateObserverProvider, dataRepositoryProvider, platformCoreProvider, platformInfoProvider, coreSettingsFactory, sessionSnapshotProvider));
        callStateProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.EightDependencyFactory(coreManagerProvider, stateStoreProvider, stateObserverProvider, dataSourceProvider, mainControllerProvider, settingsSnapshotProvider, sessionProvider, callCoordinatorProvider, 4));
        callHistoryProvider = dagger.internal.DoubleCheck.provider(new sevenfactories.SevenDependencyFactory(coreManagerProvider, stateStoreProvider, stateObserverProvider, dataSourceProvider, mainControllerProvider, settingsSnapshotProvider, sessionProvider, 9));
        callQueueProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.TenDependencyFactory(coreManagerProvider, callHistoryProvider, callControllerProvider, coreManagerProvider, stateStoreProvider, stateObserverProvider, dataSourceProvider, mainControllerProvider, settingsSnapshotProvider, sessionProvider, 1));
        callSettingsProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.EightDependencyFactory(settingsSnapshotProvider, coreManagerProvider, stateStoreProvider, stateObserverProvider, dataSourceProvider, mainControllerProvider, settingsSnapshotProvider, sessionProvider, 5));
        callAudioProvider = dagger.internal.DoubleCheck.provider(new sevenfactories.SevenDependencyFactory(coreManagerProvider, stateStoreProvider, stateObserverProvider, dataSourceProvider, mainControllerProvider, settingsSnapshotProvider, sessionProvider, 8));
        callMediaProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.EightDependencyFactory(coreManagerProvider, stateObserverProvider, mainControllerProvider, coreAdapterProvider, dataRepositoryProvider, defaultSettingsProvider, stateControllerProvider, settingsRepositoryProvider, 2));
        platformAdapterProvider = dagger.internal.DoubleCheck.provider(new triplefactories.TripleDependencyFactory(coreManagerProvider, coreAdapterProvider, platformInfoProvider, 6));
        callRecordsProvider = dagger.internal.DoubleCheck.provider(new sevenfactories.SevenDependencyFactory(coreManagerProvider, stateStoreProvider, stateObserverProvider, dataSourceProvider, mainControllerProvider, settingsSnapshotProvider, sessionProvider, 10));
        dataSessionProvider = dagger.internal.DoubleCheck.provider(new pairfactories.PairDependencyFactory(dataSourceProvider, sessionProvider, 15));
        // Takes 25 positional arguments that cover every call provider built just above, so it
        // must stay below all of them. As with the wide factory, same-typed arguments can be
        // swapped without a compile error.
        callViewModelProvider = dagger.internal.DoubleCheck.provider(new app.callwidget.CallViewModelFactory(callStateProvider, callControllerProvider, callHistoryProvider, callQueueProvider, callSettingsProvider, callAudioProvider, settingsSnapshotProvider, callMediaProvider, platformAdapterProvider, schedulerProvider, callRecordsProvider, stateObserverProvider, stateStoreProvider, mainControllerProvider, coreManagerProvider, eventBusProvider, coreAdapterProvider, dataRepositoryProvider, defaultSettingsProvider, stateControllerProvider,
                dataSessionProvider, componentDefaultsHelperProvider, componentDefaultsProvider, callCoordinatorProvider, dataSourceProvider));
        // This is a local passed only into controlViewModelProvider.
        pairfactories.PairDependencyFactory appStateFactory = new pairfactories.PairDependencyFactory(appServicesProvider, stateControllerProvider, 23);
        controlViewModelProvider = dagger.internal.DoubleCheck.provider(new sevenfactories.SevenDependencyFactory(coreManagerProvider, stateObserverProvider, mainControllerProvider, dataRepositoryProvider, defaultSettingsProvider, stateControllerProvider, appStateFactory, 11));
        notificationDefaultsProvider = dagger.internal.DoubleCheck.provider(notifications.NotificationDefaults.INSTANCE);
        notificationSettingsProvider = dagger.internal.DoubleCheck.provider(new pairfactories.PairDependencyFactory(notificationDefaultsProvider, settingsRepositoryProvider, 10));
        coreAlertsProvider = dagger.internal.DoubleCheck.provider(core.CoreFactories.ALERTS);
        secondaryMediaDefaultsProvider = dagger.internal.DoubleCheck.provider(media.MediaDefaults.SECONDARY);
        // This is a local passed only into messagingProvider on the next line. It is not
        // registered anywhere else.
        javax.inject.Provider messageStoreProvider = dagger.internal.DoubleCheck.provider(new sevenfactories.SevenDependencyFactory(stateObserverProvider, mainControllerProvider, coreManagerProvider, dataRepositoryProvider, defaultSettingsProvider, stateControllerProvider, platformInfoProvider, 4));
        messagingProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.SixDependencyFactory(secondaryMediaDefaultsProvider, messageStoreProvider, coreManagerProvider, dataSourceProvider, secondaryPresetProvider, dataRepositoryProvider, 1));
        // This local feeds only locationTrackerProvider. It is the reason the messaging chain has
        // to be assigned before the location providers.
        javax.inject.Provider messagingAdapterProvider = dagger.internal.DoubleCheck.provider(new com.milalia.eptt.android.googlemap.domain.MapDomainFactory(messagingProvider, 4));
        locationTrackerProvider = dagger.internal.DoubleCheck.provider(new triplefactories.TripleDependencyFactory(messagingAdapterProvider, coreDataHelperProvider, platformInfoProvider, 8));
        locationListenersProvider = dagger.internal.DoubleCheck.provider(core.CoreFactories.LOCATION_LISTENERS);
        locationServiceProvider = dagger.internal.DoubleCheck.provider(new contextwiring.FiveDependencyContextFactory(contextProvider, settingsRepositoryProvider, locationTrackerProvider, appServicesProvider, locationListenersProvider, 3));
        networkStateProvider = dagger.internal.DoubleCheck.provider(new contextwiring.FiveDependencyContextFactory(contextProvider, appServicesProvider, stateObserverProvider, settingsRepositoryProvider, coreManagerProvider, 2));
        connectionCoordinatorProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.SixDependencyFactory(dataCoordinatorProvider, platformInfoProvider, networkStateProvider, coreAdapterProvider, stateObserverProvider, componentDefaultsProvider, 6));
        // Depends on locationServiceProvider and connectionCoordinatorProvider. The messaging,
        // location and network chain above exists in part to have these ready here.
        homeViewModelProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.HomeViewModelFactory(stateStoreProvider, coreManagerProvider, schedulerHelperProvider, dataRepositoryProvider, defaultSettingsProvider, settingsReaderProvider, notificationSettingsProvider, coreAlertsProvider, settingsRepositoryProvider, locationServiceProvider, connectionCoordinatorProvider));
        // This is a bare factory, not wrapped by T5.a_2.a. It is registered in the view model map
        // as-is.
        coreScreenViewModelFactory = new singlefactories.SingleDependencyFactory(coreManagerProvider, 4);
        sessionMonitorProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(sessionStateProvider, 9));
        sessionCoreProvider = dagger.internal.DoubleCheck.provider(new triplefactories.TripleDependencyFactory(coreManagerProvider, sessionMonitorProvider, dataRepositoryProvider, 4));
        contextCoordinatorProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.SixDependencyContextFactory(contextProvider, coreManagerProvider, stateObserverProvider, sessionCoreProvider, dataRepositoryProvider, platformAdapterProvider, 1));
        coreDataSettingsProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.FiveDependencyFactory(coreManagerProvider, coreDefaultsProvider, settingsSnapshotProvider, platformInfoProvider, dataRepositoryProvider, 1));
        settingsSessionProvider = dagger.internal.DoubleCheck.provider(new triplefactories.TripleDependencyFactory(settingsRepositoryProvider, sessionProvider, contextCoordinatorProvider, 9));
        sessionViewModelProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.EightDependencyFactory(contextCoordinatorProvider, coreDataSettingsProvider, coreManagerProvider, settingsSessionProvider, settingsRepositoryProvider, sessionMonitorProvider, appServicesProvider, dataRepositoryProvider, 1));
        dataViewModelFactory = new viewmodelfactories.FourDependencyFactory(dataSourceProvider, mainControllerProvider, coreManagerProvider, dataRepositoryProvider, 2);
        routeFactory = new pairfactories.PairDependencyFactory(platformInfoProvider, routeTableProvider, 22);
        mainSessionProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.FourDependencyFactory(mainControllerProvider, sessionProvider, settingsSnapshotProvider, settingsRepositoryProvider, 4));
        // ControllerFactory is also used for dpadControllerProvider with a different set of ten
        // providers. The class is the same, but each call is wired by its own argument order.
        controllerViewModelProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.ControllerFactory(mainControllerProvider, coreManagerProvider, settingsSnapshotProvider, stateObserverProvider, routeFactory, dataCoordinatorProvider, dataRepositoryProvider, defaultSettingsProvider, sessionStateProvider, mainSessionProvider));
        historyViewModelFactory = new viewmodelfactories.SixDependencyFactory(settingsSnapshotProvider, coreManagerProvider, stateStoreProvider, callHistoryProvider, dataRepositoryProvider, appServicesAdapterProvider, 0);
        presetHelperProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(primaryPresetProvider, 26));
        presetViewModelFactory = new singlefactories.SingleDependencyFactory(presetHelperProvider, 2);
        settingsViewModelProvider = dagger.internal.DoubleCheck.provider(new triplefactories.TripleDependencyFactory(settingsObserverProvider, sessionCoreProvider, settingsRepositoryProvider, 2));
        dataSourceHelperProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(dataSourceProvider, 11));
        sessionStateHelperProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(sessionStateProvider, 10));
        sessionControllerProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.SixDependencyFactory(sessionStateHelperProvider, sessionProvider, settingsRepositoryProvider, settingsObserverProvider, platformInfoProvider, sessionContextProvider, 3));
        appPlatformProvider = dagger.internal.DoubleCheck.provider(new pairfactories.PairDependencyFactory(appServicesProvider, platformInfoProvider, 12));
        // This is the only TripleDependencyFactory call here without a trailing number, so it uses
        // a different constructor. The result is a local, reachable only through
        // sessionSettingsViewModelFactory.
        javax.inject.Provider contextSettingsProvider = dagger.internal.DoubleCheck.provider(new triplefactories.TripleDependencyFactory(contextProvider, settingsRepositoryProvider, appPlatformProvider));
        // This is a bare factory that feeds the SessionSettingsViewModel entry in the map.
        // contextSettingsProvider from the line above is passed in only here.
        sessionSettingsViewModelFactory = new viewmodelfactories.SessionSettingsViewModelFactory(coreManagerProvider, settingsRepositoryProvider, sessionProvider, dataSourceHelperProvider, settingsObserverProvider, sessionControllerProvider, contextSettingsProvider, appServicesProvider, platformInfoProvider);
        listViewModelFactory = new viewmodelfactories.FiveDependencyFactory(coreManagerProvider, settingsSnapshotProvider, dataSourceProvider, dataSourceHelperProvider, sessionProvider, 0);
        sessionStatusViewModelFactory = new sevenfactories.SevenDependencyFactory(sessionProvider, settingsRepositoryProvider, dataRepositoryProvider, sessionStateProvider, settingsObserverProvider, settingsSnapshotProvider, sessionSnapshotProvider, 2);
        platformSettingsProvider = dagger.internal.DoubleCheck.provider(new pairfactories.PairDependencyFactory(settingsSnapshotProvider, platformInfoProvider, 25));
        contextCoreProvider = dagger.internal.DoubleCheck.provider(new contextfactories.ContextBindingFactory(contextProvider, coreManagerProvider, 1));
        platformViewModelFactory = new sevenfactories.SevenDependencyFactory(platformSettingsProvider, stateObserverProvider, contextCoreProvider, settingsSnapshotProvider, dataRepositoryProvider, settingsReaderProvider, defaultSettingsProvider, 1);
        controllerStatusViewModelProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.EightDependencyFactory(coreManagerProvider, stateObserverProvider, mainControllerProvider, defaultSettingsProvider, stateControllerProvider, coreAdapterProvider, settingsRepositoryProvider, dataSessionProvider, 0));
        contextCoreHelperProvider = dagger.internal.DoubleCheck.provider(new triplefactories.TripleDependencyFactory(coreManagerProvider, stateObserverProvider, contextCoordinatorProvider, 5));
        stateViewModelFactory = new viewmodelfactories.TenDependencyFactory(settingsObserverProvider, sessionProvider, coreManagerProvider, stateObserverProvider, mainControllerProvider, contextCoreHelperProvider, sessionStateProvider, settingsRepositoryProvider, appServicesProvider, sessionSnapshotProvider, 0);
        readerViewModelFactory = new viewmodelfactories.FourDependencyFactory(platformSettingsProvider, dataSourceProvider, dataRepositoryProvider, settingsReaderProvider, 1);
        settingsReaderViewModelProvider = dagger.internal.DoubleCheck.provider(new pairfactories.PairDependencyFactory(settingsRepositoryProvider, settingsReaderProvider, 5));
        snapshotViewModelFactory = new viewmodelfactories.SixDependencyContextFactory(coreSettingsFactory, stateStoreProvider, dataSourceProvider, settingsSnapshotProvider, dataRepositoryProvider, defaultSettingsProvider, 0);
        locationViewModelFactory = new singlefactories.SingleDependencyFactory(locationTrackerProvider, 3);
        javax.inject.Provider contextDataProvider = dagger.internal.DoubleCheck.provider(new contextsources.ContextFactory(contextProvider, 4));
        dataControllerViewModelFactory = new viewmodelfactories.FourDependencyFactory(contextDataProvider, dataRepositoryProvider, defaultSettingsProvider, stateControllerProvider, 0);
        coreDataViewModelFactory = new pairfactories.PairDependencyFactory(coreManagerProvider, dataRepositoryProvider, 7);
        // This is a local. It reaches the view model map only through sessionStateViewModelFactory
        // on the next line.
        javax.inject.Provider sessionStateControllerProvider = dagger.internal.DoubleCheck.provider(new sevenfactories.SevenDependencyFactory(sessionStateHelperProvider, settingsRepositoryProvider, sessionProvider, settingsObserverProvider, platformInfoProvider, settingsSnapshotProvider, dataSourceProvider, 5));
        sessionStateViewModelFactory = new pairfactories.PairDependencyFactory(sessionStateControllerProvider, settingsRepositoryProvider, 6);
        coreLocationProvider = dagger.internal.DoubleCheck.provider(new com.milalia.eptt.android.googlemap.domain.MapDomainFactory(coreManagerProvider, 1));
        javax.inject.Provider contextLocationProvider = dagger.internal.DoubleCheck.provider(new contextsources.ContextFactory(contextProvider, 1));
        mapViewModelProvider = dagger.internal.DoubleCheck.provider(new sevenfactories.SevenDependencyFactory(coreLocationProvider, messagingProvider, contextLocationProvider, coreManagerProvider, settingsSnapshotProvider, platformSettingsProvider, componentDefaultsHelperProvider, 3));
        eventsViewModelProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.FourDependencyFactory(stateObserverProvider, coreManagerProvider, dataSourceProvider, eventBusProvider, 3));
        messagingViewModelProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(messagingProvider, 7));
        platformCoreHelperProvider = dagger.internal.DoubleCheck.provider(new pairfactories.PairDependencyFactory(platformInfoProvider, coreManagerProvider, 0));
        controllerCoreProvider = dagger.internal.DoubleCheck.provider(new pairfactories.PairDependencyFactory(mainControllerProvider, coreManagerProvider, 3));
        coreHelperProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(coreManagerProvider, 1));
        sessionStateCoreProvider = dagger.internal.DoubleCheck.provider(new pairfactories.PairDependencyFactory(sessionProvider, sessionStateProvider, 9));
        menuDefaultsProvider = dagger.internal.DoubleCheck.provider(menus.MenuDefaults.INSTANCE);
        networkObserverProvider = dagger.internal.DoubleCheck.provider(new pairfactories.PairDependencyFactory(stateObserverProvider, networkStateProvider, 8));
        keyDefaultsProvider = dagger.internal.DoubleCheck.provider(keys.KeyDefaults.INSTANCE);
        keyHandlerProvider = dagger.internal.DoubleCheck.provider(new sevenfactories.SevenDependencyFactory(platformCoreHelperProvider, controllerCoreProvider, coreHelperProvider, sessionStateCoreProvider, menuDefaultsProvider, networkObserverProvider, keyDefaultsProvider, 0));
        javax.inject.Provider coreResourcesProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(coreManagerProvider, 6));
        dpadControllerProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.ControllerFactory(contextProvider, keyHandlerProvider, presetHelperProvider, coreResourcesProvider, networkStateProvider, dataRepositoryProvider, defaultSettingsProvider, stateControllerProvider, coreManagerProvider, stateObserverProvider));
        locationEventsProvider = dagger.internal.DoubleCheck.provider(new pairfactories.PairDependencyFactory(eventBusProvider, locationServiceProvider, 21));
        dpadNavigationProvider = dagger.internal.DoubleCheck.provider(new contextwiring.FiveDependencyContextFactory(contextProvider, networkStateProvider, dpadControllerProvider, locationEventsProvider, coreManagerProvider, 0));
        dpadDefaultsProvider = dagger.internal.DoubleCheck.provider(modulefactories.StaticBindings.INSTANCE);
        dpadStateProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.FourDependencyFactory(stateObserverProvider, mainControllerProvider, defaultSettingsProvider, appServicesProvider, 10));
        // This is the same factory class as mainControllerProvider, with a different
        // twenty-argument wiring. Argument order decides which dependency lands where.
        dpadViewModelProvider = dagger.internal.DoubleCheck.provider(new contextfactories.WideBindingFactory(networkStateProvider, dataRepositoryProvider, defaultSettingsProvider, notificationSettingsProvider, schedulerHelperProvider, schedulerProvider, stateControllerProvider, coreManagerProvider, eventBusProvider, dpadNavigationProvider, dpadControllerProvider, contextResourcesProvider, mainControllerProvider, dpadDefaultsProvider, platformSettingsProvider, locationServiceProvider, dpadStateProvider, connectionCoordinatorProvider, componentDefaultsHelperProvider, componentDefaultsProvider));
        // This takes the same inputs as the static dpadDevice method, deviceModule and
        // platformInfoProvider. It is passed as a bare factory into dpadChannelsViewModelProvider
        // and dpadCoordinatorProvider.
        dpadDeviceFactory = new viewmodelfactories.ModuleDependencyFactory(deviceModule, platformInfoProvider, 1);
        contextPlatformProvider = dagger.internal.DoubleCheck.provider(new contextfactories.ContextBindingFactory(contextProvider, platformInfoProvider, 0));
        // This is a constructor with no trailing number. It needs dpadControllerProvider,
        // dpadDeviceFactory and contextPlatformProvider, so it must follow all three.
        dpadChannelsViewModelProvider = dagger.internal.DoubleCheck.provider(new twelvefactories.TwelveDependencyFactory(mainControllerProvider, settingsSnapshotProvider, stateObserverProvider, dataRepositoryProvider, networkStateProvider, dpadControllerProvider, dpadDeviceFactory, contextPlatformProvider, dataCoordinatorProvider, sessionStateProvider, mainSessionProvider, componentDefaultsHelperProvider));
        // View model class -> provider map consumed by the view model factory
        B3.a_2 viewModelMapBuilder = new B3.a_2();
        // 4 entries are registered. Values are a mix of providers wrapped by T5.a_2.a and bare
        // factories such as coreScreenViewModelFactory and historyViewModelFactory, so an entry
        // may be either kind. A view model is reachable through this map only if it is listed
        // here.
        viewModelMapBuilder.a(com.milalia.eptt.android.viewmodel.CallViewModel.class, callViewModelProvider);
        viewModelMapBuilder.a(com.milalia.eptt.android.viewmodel.SettingsViewModel.class, settingsViewModelProvider);
        viewModelMapBuilder.a(com.milalia.eptt.android.googlemap.viewmodel.MapViewModel.class, mapViewModelProvider);
        viewModelMapBuilder.a(com.milalia.eptt.android.viewmodel.MessagingViewModel.class, messagingViewModelProvider);
        // The map is handed on only after its last entry is added. Every provider it lists is
        // assigned above this point, and none of the providers assigned after
        // viewModelFactoryProvider is in it.
        di.ProviderFactory viewModelProviders = new di.ProviderFactory(viewModelMapBuilder.a);
        viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(new di.ProviderFactory(4, viewModelProviders));
        coreEventsProvider = dagger.internal.DoubleCheck.provider(new pairfactories.PairDependencyFactory(coreManagerProvider, eventBusProvider, 13));
        // This is a local used only by eventsLocationProvider below. It needs
        // coreLocationProvider, which is assigned before the view model map.
        javax.inject.Provider coreLocationHelperProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.SixDependencyFactory(coreDataHelperProvider, coreManagerProvider, coreAdapterProvider, platformAdapterProvider, coreLocationProvider, appServicesProvider, 4));
        eventsLocationProvider = dagger.internal.DoubleCheck.provider(new pairfactories.PairDependencyFactory(coreEventsProvider, coreLocationHelperProvider, 18));
        platformDataProvider = dagger.internal.DoubleCheck.provider(new triplefactories.TripleDependencyFactory(coreManagerProvider, platformInfoProvider, dataRepositoryProvider, 3));
        networkEventsProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.FourDependencyFactory(eventBusProvider, coreManagerProvider, networkStateProvider, coreStatusProvider, 6));
        eventsDataProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.SixDependencyFactory(eventBusProvider, coreManagerProvider, stateObserverProvider, settingsSnapshotProvider, dataSourceProvider, coreDataHelperProvider, 2));
        stateDefaultsProvider = dagger.internal.DoubleCheck.provider(new sevenfactories.SevenDependencyFactory(coreManagerProvider, defaultSettingsProvider, stateControllerProvider, settingsRepositoryProvider, stateObserverProvider, platformAdapterProvider, platformInfoProvider, 6));
        coreCacheProvider = dagger.internal.DoubleCheck.provider(core.CoreFactories.CACHE);
        settingsCacheProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(settingsRepositoryProvider, 25));
        settingsLocationProvider = dagger.internal.DoubleCheck.provider(new com.milalia.eptt.android.googlemap.domain.MapDomainFactory(settingsRepositoryProvider, 3));
        contextStorageProvider = dagger.internal.DoubleCheck.provider(new contextsources.ContextFactory(contextProvider, 2));
        coreTimersProvider = dagger.internal.DoubleCheck.provider(core.CoreFactories.TIMERS);
        moduleStorageProvider = dagger.internal.DoubleCheck.provider(new modulefactories.ModuleBindingFactory(contextModule, 12));
        settingsServicesProvider = dagger.internal.DoubleCheck.provider(new pairfactories.PairDependencyFactory(settingsRepositoryProvider, appServicesProvider, 19));
        settingsHelperProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(settingsRepositoryProvider, 24));
        messagingLocationProvider = dagger.internal.DoubleCheck.provider(new com.milalia.eptt.android.googlemap.domain.MapDomainFactory(messagingProvider, 2));
        callSessionProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.FiveDependencyFactory(coreManagerProvider, stateStoreProvider, dataSourceProvider, mainControllerProvider, callCoordinatorProvider, 2));
        contextControllerProvider = dagger.internal.DoubleCheck.provider(new triplefactories.TripleDependencyFactory(contextCoordinatorProvider, stateObserverProvider, mainControllerProvider, 0));
        defaultsProvider = dagger.internal.DoubleCheck.provider(triplefactories.EmptyBindings.INSTANCE);
        contextAssetsProvider = dagger.internal.DoubleCheck.provider(new contextsources.ContextFactory(contextProvider, 0));
        coreLoggerProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(coreManagerProvider, 13));
        contextCoreCoordinatorProvider = dagger.internal.DoubleCheck.provider(new pairfactories.PairDependencyFactory(contextCoordinatorProvider, coreManagerProvider, 2));
        coreMonitorProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(coreManagerProvider, 12));
        contextCoordinatorHelperProvider = dagger.internal.DoubleCheck.provider(new pairfactories.PairDependencyFactory(contextCoordinatorProvider, contextCoreHelperProvider, 1));
        contextCoreServiceProvider = dagger.internal.DoubleCheck.provider(new contextfactories.ContextBindingFactory(contextProvider, coreManagerProvider, 2));
        displayDefaultsProvider = dagger.internal.DoubleCheck.provider(display.DisplayDefaults.INSTANCE);
        primaryMediaDefaultsProvider = dagger.internal.DoubleCheck.provider(media.MediaDefaults.PRIMARY);
        coreLocationServiceProvider = dagger.internal.DoubleCheck.provider(new com.milalia.eptt.android.googlemap.domain.MapDomainFactory(coreManagerProvider, 0));
        coreQueueProvider = dagger.internal.DoubleCheck.provider(core.CoreFactories.QUEUE);
        // This is a constructor with no trailing number. It takes dpadDeviceFactory as a bare
        // factory alongside seven wrapped providers.
        dpadCoordinatorProvider = dagger.internal.DoubleCheck.provider(new viewmodelfactories.EightDependencyFactory(dataRepositoryProvider, dpadDeviceFactory, dpadControllerProvider, eventBusProvider, networkStateProvider, contextPlatformProvider, coreAdapterProvider, coreManagerProvider));
        primaryNavigationDefaultsProvider = dagger.internal.DoubleCheck.provider(navigation.NavigationDefaults.PRIMARY);
        secondaryNavigationDefaultsProvider = dagger.internal.DoubleCheck.provider(navigation.NavigationDefaults.SECONDARY);
        dpadControllerHelperProvider = dagger.internal.DoubleCheck.provider(new singlefactories.SingleDependencyFactory(dpadControllerProvider, 5));
        inputDefaultsProvider = dagger.internal.DoubleCheck.provider(input.InputDefaults.INSTANCE);
    }

    /**
     * Each call creates a new SettingsUseCase. The cast fails with ClassCastException if the
     * provider yields anything other than a SettingsRepository.
     */
    public static com.milalia.eptt.android.domain.SettingsUseCase settingsUseCase(AppComponent component) {
        return new com.milalia.eptt.android.domain.SettingsUseCase((settings.SettingsRepository) component.settingsRepositoryProvider.get());
    }

    /**
     * Uses the same two providers, in the same order, that feed routeFactory. Each call creates a
     * new RouteResolver.
     */
    public static routing.RouteResolver routeResolver(AppComponent component) {
        return new routing.RouteResolver((platform.PlatformInfo) component.platformInfoProvider.get(), (routing.RouteTable) component.routeTableProvider.get());
    }

    /**
     * Calls the static provideDpadDevice directly with the stored deviceModule, rather than going
     * through dpadDeviceFactory. The inputs are the same.
     */
    public static com.milalia.eptt.android.dpad.device.DpadDevice dpadDevice(AppComponent component) {
        platform.PlatformInfo platformInfo = (platform.PlatformInfo) component.platformInfoProvider.get();
        return viewmodelfactories.ModuleDependencyFactory.provideDpadDevice(component.deviceModule, platformInfo);
    }

    /**
     * Uses the same two providers, in the same order, as coreSettingsFactory. Each call creates a
     * new CoreSettingsUseCase.
     */
    public static com.milalia.eptt.android.domain.CoreSettingsUseCase coreSettingsUseCase(AppComponent component) {
        return new com.milalia.eptt.android.domain.CoreSettingsUseCase((core.CoreManager) component.coreManagerProvider.get(), (settings.SettingsRepository) component.settingsRepositoryProvider.get());
    }

    // Injector factories keyed by the class they inject; no entries are keyed by name.
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final dagger.android.DispatchingAndroidInjector<Object> androidInjector() {
        // The expected size matches the 22 put calls below. It is only a capacity hint, so a
        // different count still works, but keep it in step when adding an entry. The map keeps
        // insertion order. Each call to this method builds a fresh map and a fresh injector.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(22);
        builder.put(PttActivity.class, providerTimerThread1I);
        builder.put(MapButtonsFragment.class, providerMapCalcThreadII);
        builder.put(MapContextsFragment.class, providerMapParamHandlerThreadIK);
        builder.put(MapConfigurationFragment.class, providerMapUpdateHandlerThreadIK);
        builder.put(DpadPttActivity.class, providerIncCallFilterReceiver);
        builder.put(DpadContactFragment.class, providerBehindWiFiReceiver);
        builder.put(DpadMessageListFragment.class, providerPptAccessNetworkInfoReceiver);
        builder.put(DpadComposeFragment.class, providerAudioFocusReceiver);
        builder.put(DpadChannelsFragment.class, providerScreenReceiver);
        builder.put(DpadRecentFragment.class, providerReceiverTtsCallService);
        builder.put(DpadPlayBackFragment.class, providerAllCallReqHandlerThread);
        builder.put(DpadInCallScreenFragment.class, providerEmergencyHandlerThread);
        builder.put(DpadImagePickerFragment.class, providerCreateIncHandlerThread);
        builder.put(DpadAudioPathFragment.class, providerEptReserveChannelService);
        builder.put(DpadEmailSupport.class, providerEptReleaseChannelService);
        builder.put(DpadAboutFragment.class, providerEpttAddMemberService);
        builder.put(DpadSettingsFragment.class, providerEpttDeleteMemberService);
        builder.put(DpadActivationFragment.class, providerReceiverForPreloadService);
        builder.put(DpadPttButtonSettingFragment.class, providerPttPtoService);
        builder.put(DpadPermissionFragment.class, providerPttLocationService);
        builder.put(DpadPermissionListFragment.class, providerEpttHandlerThread);
        builder.put(DpadExportFragment.class, providerDynamicGroupHandlerThread);
        // Guava's build throws IllegalArgumentException if any class was put twice, so each
        // injected class may appear only once above.
        ImmutableMap injectorFactories = builder.build();
        ImmutableMap injectorFactoriesByName = ImmutableMap.of();
        // The second map is always empty here, so every injector lookup goes through
        // injectorFactories.
        return dagger.android.DispatchingAndroidInjector_Factory.newInstance(injectorFactories, injectorFactoriesByName);
    }
}
