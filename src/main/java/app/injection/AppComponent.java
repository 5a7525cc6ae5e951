/*
 * Builds the application's object graph by hand, in the shape of a Dagger component. The
 * constructor stores the two modules and the application, then assigns every provider field.
 * Nothing else is built until some provider's get() runs. Singletons are lambdas wrapped by
 * single, which caches them through Dagger's DoubleCheck. The lambdas left unwrapped, including
 * every view model lambda, build a new object on each get(). Lambdas reach other providers through
 * c, so each dependency is built only when its first consumer is. Alias fields give one provider
 * object several names, the view model map is frozen at the end of the constructor, and
 * androidInjector turns 23 of the injector providers into a class-keyed
 * DispatchingAndroidInjector.
 */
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
import com.taitradio.eptt.android.ui.ViewHandlerActivity;
import com.taitradio.eptt.android.ui.dpad.DpadPttActivity;

// Application-wide dependency graph: builds all providers once and exposes the injector and view model maps.
public final class AppComponent {

    /**
     * Points back at this same instance. The field initializer runs before the constructor body,
     * so self is already set when the constructor captures this as c.
     */
    public final AppComponent self = this;
    /**
     * Kept as a field because the d-pad device is made from it after construction.
     */
    public final modules.DeviceModule deviceModule;
    /** The application-wide objects that no constructor makes (the app's coroutine scope). */
    public final modules.AppModule appModule;
    /**
     * The application passed to the constructor, which rejects null for it. Lambdas pass this one
     * object to every constructor that takes the application, such as AcraInitializer,
     * ChannelListUseCase, NetworkOnlineMonitor and UiTunables.
     */
    public final com.milalia.eptt.android.PttAppBase application;
    /** Holds the d-pad device once it is picked for this platform. */
    public final app.talnedor.adapter.CallbackAdapter deviceHolder;

    // Injector factory providers, one per injectable class. The injector maps of the activity
    // injectors read them under the names below; a class has one provider whatever the name.
    public final javax.inject.Provider alertActivityInjectorProvider;
    /**
     * Every field in this run is a raw Provider, so get() returns Object and the reader must cast
     * it. The constructor fills all 74 fields with objects of three classes: CoreServiceProvider,
     * ExtraServiceProvider and ManagerServiceProvider. Each object gets the component and an
     * index. Within one class no index repeats: CoreServiceProvider and ExtraServiceProvider each
     * take 0 to 29 once, and ManagerServiceProvider takes 0 to 13 once. So every field here holds
     * a distinct provider object.
     */
    public final javax.inject.Provider alertReceiverInjectorProvider;
    public final javax.inject.Provider appFragmentInjectorProvider;
    public final javax.inject.Provider appFragmentBaseInjectorProvider;
    public final javax.inject.Provider appWidgetInjectorProvider;
    public final javax.inject.Provider base2ScreenInjectorProvider;
    public final javax.inject.Provider baseActivityInjectorProvider;
    public final javax.inject.Provider baseChatActivityInjectorProvider;
    public final javax.inject.Provider baseControllerInjectorProvider;
    public final javax.inject.Provider baseDpadScreenInjectorProvider;
    public final javax.inject.Provider baseEpttComponentInjectorProvider;
    public final javax.inject.Provider baseHostActivityInjectorProvider;
    public final javax.inject.Provider basePlaybackFragmentInjectorProvider;
    public final javax.inject.Provider baseScreenInjectorProvider;
    public final javax.inject.Provider baseServiceInjectorProvider;
    public final javax.inject.Provider baseServiceHelperInjectorProvider;
    /**
     * Built as ExtraServiceProvider with index 21, the same index that
     * baseServiceHelperInjectorProvider passes to CoreServiceProvider. The class and the index
     * together pick the object, so these are two separate providers.
     */
    public final javax.inject.Provider baseViewInjectorProvider;
    public final javax.inject.Provider baseViewComponentInjectorProvider;
    public final javax.inject.Provider baseViewModelInjectorProvider;
    public final javax.inject.Provider dpadAboutFragmentInjectorProvider;
    public final javax.inject.Provider dpadActivationFragmentInjectorProvider;
    public final javax.inject.Provider dpadActivityInjectorProvider;
    public final javax.inject.Provider dpadAudioPathFragmentInjectorProvider;
    public final javax.inject.Provider dpadBaseInjectorProvider;
    public final javax.inject.Provider dpadBase5InjectorProvider;
    public final javax.inject.Provider dpadBaseActivityInjectorProvider;
    public final javax.inject.Provider dpadBaseScreenInjectorProvider;
    public final javax.inject.Provider dpadChannelsFragmentInjectorProvider;
    public final javax.inject.Provider dpadChatActivityInjectorProvider;
    public final javax.inject.Provider dpadComponentInjectorProvider;
    public final javax.inject.Provider dpadComposeFragmentInjectorProvider;
    public final javax.inject.Provider dpadContactFragmentInjectorProvider;
    public final javax.inject.Provider dpadEmailSupportInjectorProvider;
    public final javax.inject.Provider dpadExportFragmentInjectorProvider;
    public final javax.inject.Provider dpadFragmentCompatInjectorProvider;
    public final javax.inject.Provider dpadHandlerInjectorProvider;
    public final javax.inject.Provider dpadImagePickerFragmentInjectorProvider;
    public final javax.inject.Provider dpadInCallScreenFragmentInjectorProvider;
    public final javax.inject.Provider dpadLaunchActivityInjectorProvider;
    public final javax.inject.Provider dpadLegacyBaseInjectorProvider;
    public final javax.inject.Provider dpadLoginActivityInjectorProvider;
    public final javax.inject.Provider dpadMessageListFragmentInjectorProvider;
    public final javax.inject.Provider dpadPermissionFragmentInjectorProvider;
    public final javax.inject.Provider dpadPermissionListFragmentInjectorProvider;
    public final javax.inject.Provider dpadPlayBackFragmentInjectorProvider;
    /**
     * These two fields come from different classes: ExtraServiceProvider index 0 for
     * dpadPttActivityInjectorProvider and CoreServiceProvider index 13 for the "2" variant. Only
     * the first is registered under DpadPttActivity in androidInjector.
     */
    public final javax.inject.Provider dpadPttActivityInjectorProvider;
    public final javax.inject.Provider dpadPttActivity2InjectorProvider;
    public final javax.inject.Provider dpadPttButtonSettingFragmentInjectorProvider;
    public final javax.inject.Provider dpadRecentFragmentInjectorProvider;
    public final javax.inject.Provider dpadSettingsFragmentInjectorProvider;
    public final javax.inject.Provider dpadStatusActivityInjectorProvider;
    public final javax.inject.Provider dpadWidgetComponentInjectorProvider;
    public final javax.inject.Provider epttBaseActivityInjectorProvider;
    public final javax.inject.Provider epttBaseServiceInjectorProvider;
    public final javax.inject.Provider launchActivityInjectorProvider;
    public final javax.inject.Provider launchReceiverInjectorProvider;
    public final javax.inject.Provider loginActivityInjectorProvider;
    public final javax.inject.Provider loginReceiverInjectorProvider;
    public final javax.inject.Provider mapButtonsFragmentInjectorProvider;
    public final javax.inject.Provider mapConfigurationFragmentInjectorProvider;
    public final javax.inject.Provider mapContextsFragmentInjectorProvider;
    public final javax.inject.Provider navigationBaseInjectorProvider;
    public final javax.inject.Provider pttActivityInjectorProvider;
    public final javax.inject.Provider pttActivity2InjectorProvider;
    public final javax.inject.Provider pttBaseActivityInjectorProvider;
    public final javax.inject.Provider pttBaseDialogInjectorProvider;
    public final javax.inject.Provider pttBaseFragmentInjectorProvider;
    public final javax.inject.Provider pttBaseServiceInjectorProvider;
    public final javax.inject.Provider shortcutActivityInjectorProvider;
    public final javax.inject.Provider shortcutReceiverInjectorProvider;
    public final javax.inject.Provider statusActivityInjectorProvider;
    public final javax.inject.Provider statusReceiverInjectorProvider;
    public final javax.inject.Provider viewHandlerActivityInjectorProvider;
    public final javax.inject.Provider widgetComponentInjectorProvider;
    /**
     * From here down to pttBaseServiceProvider every field is an alias. The constructor copies one
     * of the injector providers above into it. For example, appFragmentInjector,
     * appFragmentProvider and appFragmentInjectorProvider hold the very same object, so get()
     * through any of them reaches one provider.
     */
    public final javax.inject.Provider appFragmentInjector;
    public final javax.inject.Provider appFragmentProvider;
    public final javax.inject.Provider appFragmentBaseInjector;
    public final javax.inject.Provider appFragmentBaseProvider;
    public final javax.inject.Provider appWidgetInjector;
    public final javax.inject.Provider appWidgetProvider;
    public final javax.inject.Provider baseChatActivityInjector;
    public final javax.inject.Provider baseChatActivityProvider;
    public final javax.inject.Provider baseControllerInjector;
    public final javax.inject.Provider baseControllerProvider;
    public final javax.inject.Provider baseDpadScreenInjector;
    public final javax.inject.Provider baseDpadScreenProvider;
    public final javax.inject.Provider baseEpttComponentInjector;
    public final javax.inject.Provider baseEpttComponentProvider;
    public final javax.inject.Provider baseHostActivityInjector;
    public final javax.inject.Provider baseHostActivityProvider;
    public final javax.inject.Provider basePlaybackFragmentInjector;
    public final javax.inject.Provider basePlaybackFragmentProvider;
    /**
     * Only a Provider alias exists for baseScreenInjectorProvider. No baseScreenInjector field is
     * declared, unlike most neighbours, which have both names.
     */
    public final javax.inject.Provider baseScreenProvider;
    public final javax.inject.Provider baseServiceInjector;
    public final javax.inject.Provider baseServiceProvider;
    public final javax.inject.Provider baseServiceHelperInjector;
    public final javax.inject.Provider baseServiceHelperProvider;
    public final javax.inject.Provider baseViewComponentInjector;
    public final javax.inject.Provider baseViewComponentProvider;
    public final javax.inject.Provider baseViewModelInjector;
    public final javax.inject.Provider baseViewModelProvider;
    /**
     * Differs from dpadPttActivity2InjectorProvider only by the capital P. Java treats the two
     * names as separate fields, but the constructor assigns them the same object.
     */
    public final javax.inject.Provider dPadPttActivity2InjectorProvider;
    public final javax.inject.Provider dpadAboutFragmentInjector;
    public final javax.inject.Provider dpadAboutFragmentProvider;
    public final javax.inject.Provider dpadActivationFragmentInjector;
    public final javax.inject.Provider dpadActivationFragmentProvider;
    public final javax.inject.Provider dpadAudioPathFragmentInjector;
    public final javax.inject.Provider dpadAudioPathFragmentProvider;
    public final javax.inject.Provider dpadBaseActivityInjector;
    public final javax.inject.Provider dpadBaseActivityProvider;
    public final javax.inject.Provider dpadBaseScreenInjector;
    public final javax.inject.Provider dpadBaseScreenProvider;
    public final javax.inject.Provider dpadChannelsFragmentInjector;
    public final javax.inject.Provider dpadChannelsFragmentProvider;
    public final javax.inject.Provider dpadComposeFragmentInjector;
    public final javax.inject.Provider dpadComposeFragmentProvider;
    public final javax.inject.Provider dpadContactFragmentInjector;
    public final javax.inject.Provider dpadContactFragmentProvider;
    public final javax.inject.Provider dpadEmailSupportInjector;
    public final javax.inject.Provider dpadEmailSupportProvider;
    public final javax.inject.Provider dpadExportFragmentInjector;
    public final javax.inject.Provider dpadExportFragmentProvider;
    public final javax.inject.Provider dpadFragmentCompatInjector;
    public final javax.inject.Provider dpadFragmentCompatProvider;
    public final javax.inject.Provider dpadHandlerInjector;
    public final javax.inject.Provider dpadHandlerProvider;
    public final javax.inject.Provider dpadImagePickerFragmentInjector;
    public final javax.inject.Provider dpadImagePickerFragmentProvider;
    public final javax.inject.Provider dpadInCallScreenFragmentInjector;
    public final javax.inject.Provider dpadInCallScreenFragmentProvider;
    public final javax.inject.Provider dpadLegacyBaseInjector;
    public final javax.inject.Provider dpadLegacyBaseProvider;
    public final javax.inject.Provider dpadMessageListFragmentInjector;
    public final javax.inject.Provider dpadMessageListFragmentProvider;
    public final javax.inject.Provider dpadPermissionFragmentInjector;
    public final javax.inject.Provider dpadPermissionFragmentProvider;
    public final javax.inject.Provider dpadPermissionListFragmentInjector;
    public final javax.inject.Provider dpadPermissionListFragmentProvider;
    public final javax.inject.Provider dpadPlayBackFragmentInjector;
    public final javax.inject.Provider dpadPlayBackFragmentProvider;
    public final javax.inject.Provider dpadPttActivityInjector;
    public final javax.inject.Provider dpadPttActivityProvider;
    public final javax.inject.Provider dpadPttActivity2Injector;
    public final javax.inject.Provider dpadPttActivity2Provider;
    public final javax.inject.Provider dpadPttButtonSettingFragmentInjector;
    public final javax.inject.Provider dpadPttButtonSettingFragmentProvider;
    public final javax.inject.Provider dpadRecentFragmentInjector;
    public final javax.inject.Provider dpadRecentFragmentProvider;
    public final javax.inject.Provider dpadSettingsFragmentInjector;
    public final javax.inject.Provider dpadSettingsFragmentProvider;
    public final javax.inject.Provider epttBaseActivityInjector;
    public final javax.inject.Provider epttBaseActivityProvider;
    public final javax.inject.Provider epttBaseServiceInjector;
    public final javax.inject.Provider epttBaseServiceProvider;
    /**
     * Each of the three map fragment injectors carries three names. mapButtonsInjector,
     * mapButtonsFragmentInjector and mapButtonsFragmentProvider all hold
     * mapButtonsFragmentInjectorProvider. The configuration and contexts fields below follow the
     * same pattern with their own provider.
     */
    public final javax.inject.Provider mapButtonsInjector;
    public final javax.inject.Provider mapButtonsFragmentInjector;
    public final javax.inject.Provider mapButtonsFragmentProvider;
    public final javax.inject.Provider mapConfigurationInjector;
    public final javax.inject.Provider mapConfigurationFragmentInjector;
    public final javax.inject.Provider mapConfigurationFragmentProvider;
    public final javax.inject.Provider mapContextsInjector;
    public final javax.inject.Provider mapContextsFragmentInjector;
    public final javax.inject.Provider mapContextsFragmentProvider;
    public final javax.inject.Provider navigationBaseInjector;
    public final javax.inject.Provider navigationBaseProvider;
    public final javax.inject.Provider pttActivityInjector;
    public final javax.inject.Provider pttActivityProvider;
    public final javax.inject.Provider pttActivity2Injector;
    public final javax.inject.Provider pttActivity2Provider;
    public final javax.inject.Provider pttBaseActivityInjector;
    public final javax.inject.Provider pttBaseActivityProvider;
    public final javax.inject.Provider pttBaseDialogInjector;
    public final javax.inject.Provider pttBaseDialogProvider;
    public final javax.inject.Provider pttBaseFragmentInjector;
    public final javax.inject.Provider pttBaseFragmentProvider;
    public final javax.inject.Provider pttBaseServiceInjector;
    public final javax.inject.Provider pttBaseServiceProvider;

    // One provider per type: each builds its object once, on first use, with the real constructor.
    public final javax.inject.Provider<app.core.AcraInitializer> acraInitializerProvider;
    /**
     * Filled by a ProviderFactory built with the tunables provider and index 8, whose get() result
     * is cast to ActivityClassResolver. The lambda is wrapped in single, so the factory is made
     * and asked once. A result of another type fails with ClassCastException on that first get().
     */
    public final javax.inject.Provider<launcher.ActivityClassResolver> activityClassResolverProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.managers.AppOrientationManager> appOrientationManagerProvider;
    /**
     * Typed as CommonUseCase and assigned commonUseCaseProvider itself near the end of the
     * constructor. Both names return one cached CommonUseCase.
     */
    public final javax.inject.Provider<app.core.CommonUseCase> appStateHolderProvider;
    public final javax.inject.Provider<app.core.AttemptCounter> attemptCounterProvider;
    /**
     * Despite the field name, this provider builds an AppLifecycleObserver with no arguments. That
     * one instance goes to CallManagerEventListener, ChannelCallUseCase, ChannelListUseCase,
     * ChannelSelectionManager, RefreshPresenceUseCase, CallViewModel, DpadActivityViewModel and
     * the main event listener, so all of them share it.
     */
    public final javax.inject.Provider<app.injection.AppLifecycleObserver> audioPathControllerProvider;
    public final javax.inject.Provider<app.core.CachedCallUseCase> cachedCallUseCaseProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.sdklisteners.CallEventListener> callEventListenerProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.sdklisteners.CallManagerEventListener> callManagerEventListenerProvider;
    public final javax.inject.Provider<app.core.CallManagerUseCase> callManagerUseCaseProvider;
    public final javax.inject.Provider<app.injection.CallPermissionHandler> callPermissionHandlerProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.channels.ChannelCallUseCase> channelCallUseCaseProvider;
    public final javax.inject.Provider<app.presenter.ChannelContextMenuHandler> channelContextMenuHandlerProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.channels.ChannelListUseCase> channelListUseCaseProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.sdklisteners.ChannelSelectorEventListener> channelSelectorEventListenerProvider;
    public final javax.inject.Provider<app.channel.core.ChannelSelectorRegistration> channelSelectorRegistrationProvider;
    public final javax.inject.Provider<app.channels.ChannelSortCallback> channelSortCallbackProvider;
    public final javax.inject.Provider<app.channels.ChannelSwipeCallback> channelSwipeCallbackProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.dpad.navigation.ChatNavigationGraph> chatNavigationGraphProvider;
    public final javax.inject.Provider<ui.menu.EschatStateHolder> chatScreenHolderProvider;
    /** The feature manager (feature support events, close-actors state): the same single EschatStateHolder. */
    public final javax.inject.Provider<ui.menu.EschatStateHolder> featureManagerProvider;
    /**
     * The hub of the graph: a large share of the singletons and view models take a CommonUseCase.
     * Building it pulls in ConfigManager, NetworkOnlineMonitor and UiTunables, and UiTunables
     * pulls in ChannelSelectorEventListener with appModule.appScope. So the first get() of
     * CommonUseCase already needs a usable app module.
     */
    public final javax.inject.Provider<app.core.CommonUseCase> commonUseCaseProvider;
    public final javax.inject.Provider<app.config2.ConfigManager> configManagerProvider;
    public final javax.inject.Provider<app.core.ConfigurationHolder> configurationHolderProvider;
    public final javax.inject.Provider<app.call.originate.ContactCallOriginator> contactCallOriginatorProvider;
    public final javax.inject.Provider<app.focus.ContactFocusState> contactFocusStateProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.ContactListUseCase> contactListUseCaseProvider;
    public final javax.inject.Provider<app.dpad.ContextMenuPopulator> contextMenuPopulatorProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.ConversationThreadUseCase> conversationThreadUseCaseProvider;
    /**
     * The lambda returns the existing DateFormatter.INSTANCE rather than constructing one, so
     * single only caches that reference.
     */
    public final javax.inject.Provider<app.messaging.state.DateFormatter> dateFormatterProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.DefaultCalleeUseCase> defaultCalleeUseCaseProvider;
    public final javax.inject.Provider<app.dialog.DialogHelper> dialogHelperProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.DialogUseCase> dialogUseCaseProvider;
    /**
     * The Dispatcher lambda asks no other provider. Any consumer can therefore build it without
     * triggering the rest of the graph, and single makes it one object shared by every use case
     * and view model that takes it.
     */
    public final javax.inject.Provider<app.dispatch.Dispatcher> dispatcherProvider;
    public final javax.inject.Provider<menu.OptionsMenuState> optionsMenuStateProvider;
    public final javax.inject.Provider<options.OptionsMenuHelper> optionsMenuHelperProvider;
    /**
     * Declared as the GroupMemberUseCase interface but filled with a new GroupMemberUseCaseImpl on
     * each get(). AddContactToGroupViewModel, GroupMembersViewModel, MapViewModel and
     * DpadActivityViewModel therefore each receive their own instance, never a shared one.
     */
    public final javax.inject.Provider<app.groups.GroupMemberUseCase> groupMemberUseCaseProvider;
    public final javax.inject.Provider<app.groups.GroupMemberUtil> groupMemberUtilProvider;
    public final javax.inject.Provider<dpad.channels.callbacks.ChannelsScreenActions> screenActionsProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.CallPlaybackUseCase> playbackUseCaseProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.dpad.messaging.DpadMessageListActions> dpadMessageListActionsProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.emergency.EmergencyUseCase> emergencyUseCaseProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.dpad.navigation.ESChatNavigationEventHandler> esChatNavigationEventHandlerProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.sdklisteners.ESChatEventListener> eschatEventListenerProvider;
    public final javax.inject.Provider<app.core.EventLogger> eventLoggerProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.navigation.ESChatNavigation> eschatNavigationProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.sdklisteners.ESChatVoiceEventListener> eschatVoiceEventListenerProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.FatalCrashUseCase> fatalCrashUseCaseProvider;
    public final javax.inject.Provider<app.core.FatalErrorHandler> fatalErrorHandlerProvider;
    public final javax.inject.Provider<app.call.originate.GroupCallOriginator> groupCallOriginatorProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.GroupListUseCase> groupListUseCaseProvider;
    public final javax.inject.Provider<app.messaging.state.GroupMessagePolicy> groupMessagePolicyProvider;
    public final javax.inject.Provider<app.channels.GroupSwipeCallback> groupSwipeCallbackProvider;
    public final javax.inject.Provider<app.dpad.permissions.HeadsetMonitor> headsetMonitorProvider;
    public final javax.inject.Provider<app.core.IdleStateHolder> idleStateHolderProvider;
    public final javax.inject.Provider<app.dpad.ImageSaver> imageSaverProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.messaging.ImageScaler> imageScalerProvider;
    public final javax.inject.Provider<ui.menu.InCallNavigator> inCallNavigatorProvider;
    public final javax.inject.Provider<app.intent.IntentProcessor> intentProcessorProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.sdklisteners.ListManagerEventListener> listManagerEventListenerProvider;
    public final javax.inject.Provider<app.core.ListManagerUseCase> listManagerUseCaseProvider;
    public final javax.inject.Provider<app.core.ListenerRegistry> listenerRegistryProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.sdklisteners.LocationManagerEventListener> locationManagerEventListenerProvider;
    public final javax.inject.Provider<app.call.originate.MapContactCallOriginator> mapContactCallOriginatorProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.channels.LastTalker> lastTalkerProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.googlemap.domain.MapContextUpdater> mapContextUpdaterProvider;
    public final javax.inject.Provider<app.map2.MapLocationHolder> mapLocationHolderProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase> mapNavigationUseCaseProvider;
    public final javax.inject.Provider<app.channels.MemberSwipeCallback> memberSwipeCallbackProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.sdklisteners.MessageManagerEventListener> messageManagerEventListenerProvider;
    public final javax.inject.Provider<messages.GroupMessageBlocked> groupMessageBlockedProvider;
    public final javax.inject.Provider<ui.menu.MessageManager> messageManagerProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.messaging.MessageRepo> messageRepoProvider;
    /**
     * Named for a contact use case but holds a MessageRecipientMapper built from
     * ContactListUseCase. MessageComposeViewModel and the callwidget ContactListViewModel read it
     * under this name.
     */
    public final javax.inject.Provider<app.messaging.state.MessageRecipientMapper> messContactUseCaseProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.messaging.MessageExportRepoImpl> messageExportRepoProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.messaging.MessageServiceApi> messageServiceApiProvider;
    public final javax.inject.Provider<app.config2.MetaDataReader> metaDataReaderProvider;
    public final javax.inject.Provider<app.core.NetworkOnlineMonitor> networkOnlineMonitorProvider;
    public final javax.inject.Provider<app.core.OauthStateChecker> oauthStateCheckerProvider;
    /**
     * Alias of oauthStateCheckerProvider, set near the end of the constructor. Both names give the
     * one OauthStateChecker that ActivationViewModel and SignOutNavigator receive.
     */
    public final javax.inject.Provider<app.core.OauthStateChecker> oauthUseCaseProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.orientation.OrientationManager> orientationManagerProvider;
    public final javax.inject.Provider<app.permission.PermissionController> permissionControllerProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.PermissionQueueUseCase> permissionQueueUseCaseProvider;
    public final javax.inject.Provider<app.core.PermissionRegistration> permissionRegistrationProvider;
    public final javax.inject.Provider<app.core.PermissionState> permissionStateProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.pttbutton.PttButtonUseCase> pttButtonUseCaseProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.PttViewModelUseCase> pttViewModelUseCaseProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.RefreshPresenceUseCase> refreshPresenceUseCaseProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.messaging.RemoteContactMessagingUseCase> remoteContactMessagingUseCaseProvider;
    public final javax.inject.Provider<actions.ScreenActionController> screenActionControllerProvider;
    public final javax.inject.Provider<app.contextmenu.SessionWrapper> sessionWrapperProvider;
    public final javax.inject.Provider<app.settings2.SettingsFragmentEventBus> settingsFragmentEventBusProvider;
    /** The same provider as settingsFragmentEventBusProvider (the dpad settings injectors' name for it). */
    public final javax.inject.Provider<app.settings2.SettingsFragmentEventBus> settingsEventsProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.SharedCallEventsUseCase> sharedCallEventsUseCaseProvider;
    public final javax.inject.Provider<app.core.SignOutNavigator> signOutNavigatorProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.util.SnackBarUtil> snackBarUtilProvider;
    public final javax.inject.Provider<app.dispatch.SoftKeyManager> softKeyManagerProvider;
    public final javax.inject.Provider<app.messaging.state.SoftKeyStateHolder> softKeyStateHolderProvider;
    public final javax.inject.Provider<app.core.StatusWidgetManager> statusWidgetManagerProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.managers.TabFragmentManager> tabFragmentManagerProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.TabFragmentUseCase> tabFragmentUseCaseProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.TabTitleUseCase> tabTitleUseCaseProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.TimeChangedUseCase> timeChangedUseCaseProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController> toolbarControllerProvider;
    public final javax.inject.Provider<app.dpad.navigation.ToolbarHolder> toolbarHolderProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.googlemap.domain.TrackingStateHolder> trackingStateHolderProvider;
    public final javax.inject.Provider<app.tunables.UiTunables> uiTunablesProvider;
    /**
     * The factory is built from viewModelProviders, which is read when get() first runs. That map
     * is assigned last in the constructor. A get() made from inside the constructor would hand the
     * factory null, while any later get() sees the finished map.
     */
    public final javax.inject.Provider<app.viewmodel.MapViewModelFactory> viewModelFactoryProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.managers.ViewPagerManager> viewPagerManagerProvider;
    public final javax.inject.Provider<app.core.ViewState2> viewState2Provider;
    public final javax.inject.Provider<app.viewstate.ViewStateController> viewStateControllerProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.WakeLockUseCase> wakeLockUseCaseProvider;
    /**
     * Its single ChannelViewState is what createSessionRepository returns and what every new
     * ChannelListViewModel receives.
     */
    public final javax.inject.Provider<app.channel.core.ChannelViewState> channelViewStateProvider;
    /**
     * From here to mapViewModelProvider the view model providers are plain lambdas, not single.
     * Each get() builds a new model, while most of its arguments are the shared singletons.
     * Callers normally reach them through viewModelProviders, keyed by class.
     */
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.ActivationViewModel> activationViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.AddContactToGroupViewModel> addContactToGroupViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.AudioPathViewModel> audioPathViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.AutoCallTesterViewModel> autoCallTesterViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.CallDetailViewModel> callDetailViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.CallPlaybackViewModel> callPlaybackViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.CallViewModel> callViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.CallWidgetViewModel> callWidgetViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.ContactListViewModel> contactListViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.EmailSupportFragmentViewModel> emailSupportFragmentViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.GroupListViewModel> groupListViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.GroupMembersViewModel> groupMembersViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.InitViewModel> initViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.ListManagerViewModel> listManagerViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.MessageComposeViewModel> messageComposeViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.MessageExportViewModel> messageExportViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.MessageListViewModel> messageListViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.MessageViewModel> messageViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.PttActivityViewModel> pttActivityViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.RecentsListViewModel> recentsListViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.SettingsViewModel> settingsViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.SharedMessagingViewModel> sharedMessagingViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.viewmodel.TabViewModel> tabViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.dpad.DpadActivityViewModel> dpadActivityViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.dpad.channels.DpadChannelListViewModel> dpadChannelListViewModelProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.googlemap.viewmodel.MapViewModel> mapViewModelProvider;
    /**
     * The one MessageUseCaseImpl. stateProbeProvider holds this same provider, so code asking for
     * a StateProbe and code asking for the implementation get one object.
     */
    public final javax.inject.Provider<com.milalia.eptt.android.domain.MessageUseCaseImpl> messageUseCaseImplProvider;
    public final javax.inject.Provider<app.call.originate.ChannelCallOriginator> channelCallOriginatorProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.channels.UiChannelSelectorObserver> uiChannelSelectorObserverProvider;
    public final javax.inject.Provider<app.channel.core.TxChannelController> txChannelControllerProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.channels.RxUpdateTimer> rxUpdateTimerProvider;
    /** The "FAC" job that makes the focused call the selected TX/RX call (ChannelListUseCase). */
    public final javax.inject.Provider<app.channel.core.ChannelCoordinator> focusedActiveChannelProvider;
    public final javax.inject.Provider<app.channel.core.CallNameResolver> callNameResolverProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.RecentListUseCaseImpl> recentListUseCaseImplProvider;
    /**
     * Unlike most of its neighbours, this field is filled with a plain lambda. Each get() calls
     * createDeviceManager, and through it DpadDeviceFactory.resolveDevice, again with the holder
     * and the tunables.
     */
    public final javax.inject.Provider<com.milalia.eptt.android.dpad.device.DpadDevice> dpadDeviceProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.EmailSupportUseCase> emailSupportUseCaseProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.googlemap.domain.MapUseCase> mapUseCaseProvider;
    public final javax.inject.Provider<app.permission.PermissionComponent> permissionComponentProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.audiopath.AudioPathUseCase> audioPathUseCaseProvider;
    public final javax.inject.Provider<app.dpad.menu.MenuStateController> menuStateControllerProvider;
    public final javax.inject.Provider<app.core.PermissionContext> permissionContextProvider;
    public final javax.inject.Provider<app.call.originate.GroupMemberCallOriginator> groupMemberCallOriginatorProvider;
    public final javax.inject.Provider<app.call.originate.RecentCallOriginator> recentCallOriginatorProvider;
    /**
     * Named for a classic mode but holds a CallManagerOriginator. CallViewModel takes it as one of
     * its seven originators.
     */
    public final javax.inject.Provider<app.call.originate.CallManagerOriginator> classicModeCallOriginatorProvider;
    public final javax.inject.Provider<app.core.GroupListItem> groupListItemProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.images.SendImageHelperImpl> sendImageHelperImplProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.intents.IntentEventListener> intentEventListenerProvider;
    public final javax.inject.Provider<app.channel.core.ChannelSelectionManager> channelSelectionManagerProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.messaging.ChannelListInCallMessaging> channelListInCallMessagingProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.googlemap.domain.LocationUseCase> locationUseCaseProvider;
    public final javax.inject.Provider<app.map2.MapStateStore> mapStateStoreProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.googlemap.domain.MapUseCaseHolder> mapUseCaseHolderProvider;
    public final javax.inject.Provider<app.map2.MapController> mapControllerProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.googlemap.domain.MapSdkObserverUseCase> mapSdkObserverUseCaseProvider;
    /** StateProbe is the message use case's interface; the graph binds it to MessageUseCaseImpl. */
    public final javax.inject.Provider<app.core.StateProbe> stateProbeProvider;
    /**
     * navigationProvider, navigationEventHandlerProvider, sdkListenerProvider,
     * sdkEventListenerProvider and sessionUseCaseProvider are second names for existing
     * singletons, copied near the end of the constructor. sessionUseCaseProvider, for instance,
     * yields the one DialogUseCase that dialogUseCaseProvider caches.
     */
    public final javax.inject.Provider<com.milalia.eptt.android.navigation.ESChatNavigation> navigationProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.dpad.navigation.ESChatNavigationEventHandler> navigationEventHandlerProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.sdklisteners.ESChatEventListener> sdkListenerProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.sdklisteners.ESChatEventListener> sdkEventListenerProvider;
    public final javax.inject.Provider<com.milalia.eptt.android.domain.DialogUseCase> sessionUseCaseProvider;
    /**
     * The app's channel listener (PttAppBase creates it at start-up): the channel selection manager,
     * which keeps the selection observer on the channel selector's events.
     */
    public final javax.inject.Provider<app.channel.core.ChannelSelectionManager> channelListenerProvider;
    /** View model class -> provider; the view model factory makes a new model from it per request. */
    public final java.util.Map<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>> viewModelProviders;

    /**
     * Wraps a provider in Dagger's DoubleCheck, which calls the wrapped get() under a lock the
     * first time and returns the cached object afterwards. If the lambda throws, nothing is cached
     * and the next get() tries again. Passing a provider that is already a DoubleCheck returns it
     * unchanged. The instance is stored only after the lambda returns, so a cycle among wrapped
     * lambdas would recurse until the stack overflows.
     */
    private static <T> javax.inject.Provider<T> single(javax.inject.Provider<T> provider) {
        return dagger.internal.DoubleCheck.provider(provider);
    }

    /**
     * Gives a call originator the six use cases its base class reads (each getter throws while its
     * field is unset), after construction, the way DependencyProvider builds the group member
     * originator: common, default callee, call manager, contact list, channel list, group list.
     */
    private <T extends app.call.originate.CallOriginator> T withUseCases(T originator) {
        // The six values go straight into the originator's fields, so each originator built
        // through here holds the shared singletons. A ChannelCallOriginator and a
        // GroupCallOriginator, for example, see the same CallManagerUseCase. The originator's own
        // constructor has already run by then, so it cannot read any of these fields.
        originator.commonUseCase = commonUseCaseProvider.get();
        originator.defaultCallee = defaultCalleeUseCaseProvider.get();
        originator.callManager = callManagerUseCaseProvider.get();
        originator.contactListUseCase = contactListUseCaseProvider.get();
        originator.channelListUseCase = channelListUseCaseProvider.get();
        originator.groupListUseCase = groupListUseCaseProvider.get();
        // Returns the very object it was given, with its exact type kept by T. Callers can
        // therefore nest it inside a lambda, and withContactUseCases can take the result directly.
        return originator;
    }

    /**
     * The contact originator's dialog use case (CallViewModel shows the ad hoc call dialogs through
     * it), set after the base use cases, as MultiViewModelFactory's kind 4 sets it last.
     */
    private app.call.originate.ContactCallOriginator withContactUseCases(app.call.originate.ContactCallOriginator originator) {
        // Runs only after withUseCases has returned, because contactCallOriginatorProvider nests
        // the two calls. If nothing has built the DialogUseCase yet, this get() builds it. That
        // also builds its own dependencies, among them ChannelListUseCase, RecentListUseCaseImpl,
        // SnackBarUtil and GroupMessagePolicy.
        originator.adhocCallUseCase = dialogUseCaseProvider.get();
        return originator;
    }

    /**
     * Builds the graph. Every provider is lazy, so the order below does not matter: an object is
     * made, with its dependencies, the first time something asks for it.
     */
    public AppComponent(modules.AppModule appModule, modules.DeviceModule deviceModule,
            com.milalia.eptt.android.PttAppBase application) {
        // Only the application is checked. A null deviceModule fails with NullPointerException a
        // few lines below, when its kind is read. A null appModule goes unnoticed until the first
        // get() that reads appModule.appScope, which includes building UiTunables and so the first
        // use of CommonUseCase.
        if (application == null) {
            throw new NullPointerException("instance cannot be null");
        }
        this.deviceModule = deviceModule;
        this.appModule = appModule;
        this.application = application;
        // Built eagerly from the module's kind and flag, unlike the lazy providers below.
        // createDeviceManager passes this holder, with the tunables, to
        // DpadDeviceFactory.resolveDevice on every device request.
        this.deviceHolder = new app.talnedor.adapter.CallbackAdapter(deviceModule.kind, deviceModule.flag);
        // c is this component under a local name. The lambdas read other providers as c.field
        // rather than by the bare field name. Java rejects a bare read of a blank final field
        // before the constructor has definitely assigned it, while a qualified read compiles and
        // only runs at get() time.
        final AppComponent c = this;
        // Each injector provider object is created once here, and none is wrapped in single.
        // Whether its get() returns a new value or a cached one is up to that provider class.
        alertActivityInjectorProvider = new CoreServiceProvider(this, 0);
        alertReceiverInjectorProvider = new CoreServiceProvider(this, 1);
        appFragmentInjectorProvider = new CoreServiceProvider(this, 2);
        appFragmentBaseInjectorProvider = new CoreServiceProvider(this, 3);
        appWidgetInjectorProvider = new CoreServiceProvider(this, 4);
        base2ScreenInjectorProvider = new CoreServiceProvider(this, 5);
        baseActivityInjectorProvider = new CoreServiceProvider(this, 6);
        baseChatActivityInjectorProvider = new CoreServiceProvider(this, 8);
        baseControllerInjectorProvider = new CoreServiceProvider(this, 14);
        baseDpadScreenInjectorProvider = new CoreServiceProvider(this, 15);
        baseEpttComponentInjectorProvider = new CoreServiceProvider(this, 16);
        baseHostActivityInjectorProvider = new CoreServiceProvider(this, 17);
        basePlaybackFragmentInjectorProvider = new CoreServiceProvider(this, 18);
        baseScreenInjectorProvider = new CoreServiceProvider(this, 19);
        baseServiceInjectorProvider = new CoreServiceProvider(this, 20);
        baseServiceHelperInjectorProvider = new CoreServiceProvider(this, 21);
        baseViewInjectorProvider = new ExtraServiceProvider(this, 21);
        baseViewComponentInjectorProvider = new CoreServiceProvider(this, 22);
        baseViewModelInjectorProvider = new CoreServiceProvider(this, 23);
        dpadAboutFragmentInjectorProvider = new ExtraServiceProvider(this, 14);
        dpadActivationFragmentInjectorProvider = new ExtraServiceProvider(this, 16);
        dpadActivityInjectorProvider = new CoreServiceProvider(this, 24);
        dpadAudioPathFragmentInjectorProvider = new ExtraServiceProvider(this, 11);
        dpadBaseInjectorProvider = new CoreServiceProvider(this, 25);
        dpadBase5InjectorProvider = new CoreServiceProvider(this, 26);
        dpadBaseActivityInjectorProvider = new CoreServiceProvider(this, 27);
        dpadBaseScreenInjectorProvider = new CoreServiceProvider(this, 28);
        dpadChannelsFragmentInjectorProvider = new ExtraServiceProvider(this, 6);
        dpadChatActivityInjectorProvider = new CoreServiceProvider(this, 29);
        dpadComponentInjectorProvider = new ExtraServiceProvider(this, 1);
        dpadComposeFragmentInjectorProvider = new ExtraServiceProvider(this, 5);
        dpadContactFragmentInjectorProvider = new ExtraServiceProvider(this, 3);
        dpadEmailSupportInjectorProvider = new ExtraServiceProvider(this, 12);
        dpadExportFragmentInjectorProvider = new ExtraServiceProvider(this, 20);
        dpadFragmentCompatInjectorProvider = new ExtraServiceProvider(this, 2);
        dpadHandlerInjectorProvider = new ExtraServiceProvider(this, 13);
        dpadImagePickerFragmentInjectorProvider = new ExtraServiceProvider(this, 10);
        dpadInCallScreenFragmentInjectorProvider = new ExtraServiceProvider(this, 9);
        dpadLaunchActivityInjectorProvider = new ExtraServiceProvider(this, 22);
        dpadLegacyBaseInjectorProvider = new ExtraServiceProvider(this, 23);
        dpadLoginActivityInjectorProvider = new ExtraServiceProvider(this, 24);
        dpadMessageListFragmentInjectorProvider = new ExtraServiceProvider(this, 4);
        dpadPermissionFragmentInjectorProvider = new ExtraServiceProvider(this, 18);
        dpadPermissionListFragmentInjectorProvider = new ExtraServiceProvider(this, 19);
        dpadPlayBackFragmentInjectorProvider = new ExtraServiceProvider(this, 8);
        dpadPttActivityInjectorProvider = new ExtraServiceProvider(this, 0);
        dpadPttActivity2InjectorProvider = new CoreServiceProvider(this, 13);
        dpadPttButtonSettingFragmentInjectorProvider = new ExtraServiceProvider(this, 17);
        dpadRecentFragmentInjectorProvider = new ExtraServiceProvider(this, 7);
        dpadSettingsFragmentInjectorProvider = new ExtraServiceProvider(this, 15);
        dpadStatusActivityInjectorProvider = new ExtraServiceProvider(this, 25);
        dpadWidgetComponentInjectorProvider = new ExtraServiceProvider(this, 26);
        epttBaseActivityInjectorProvider = new ExtraServiceProvider(this, 27);
        epttBaseServiceInjectorProvider = new ExtraServiceProvider(this, 28);
        launchActivityInjectorProvider = new ExtraServiceProvider(this, 29);
        launchReceiverInjectorProvider = new ManagerServiceProvider(this, 0);
        loginActivityInjectorProvider = new ManagerServiceProvider(this, 1);
        loginReceiverInjectorProvider = new ManagerServiceProvider(this, 2);
        mapButtonsFragmentInjectorProvider = new CoreServiceProvider(this, 9);
        mapConfigurationFragmentInjectorProvider = new CoreServiceProvider(this, 12);
        mapContextsFragmentInjectorProvider = new CoreServiceProvider(this, 11);
        navigationBaseInjectorProvider = new ManagerServiceProvider(this, 3);
        pttActivityInjectorProvider = new CoreServiceProvider(this, 7);
        pttActivity2InjectorProvider = new CoreServiceProvider(this, 10);
        pttBaseActivityInjectorProvider = new ManagerServiceProvider(this, 4);
        pttBaseDialogInjectorProvider = new ManagerServiceProvider(this, 5);
        pttBaseFragmentInjectorProvider = new ManagerServiceProvider(this, 6);
        pttBaseServiceInjectorProvider = new ManagerServiceProvider(this, 7);
        shortcutActivityInjectorProvider = new ManagerServiceProvider(this, 8);
        shortcutReceiverInjectorProvider = new ManagerServiceProvider(this, 10);
        statusActivityInjectorProvider = new ManagerServiceProvider(this, 11);
        statusReceiverInjectorProvider = new ManagerServiceProvider(this, 12);
        viewHandlerActivityInjectorProvider = new ManagerServiceProvider(this, 9);
        widgetComponentInjectorProvider = new ManagerServiceProvider(this, 13);
        // These alias lines read fields by their bare names. Java's definite-assignment check
        // therefore forces each line to come after the assignment it copies; moving one above its
        // source does not compile. Because all fields are final, an alias can never drift away
        // from its source afterwards.
        appFragmentInjector = appFragmentInjectorProvider;
        appFragmentProvider = appFragmentInjectorProvider;
        appFragmentBaseInjector = appFragmentBaseInjectorProvider;
        appFragmentBaseProvider = appFragmentBaseInjectorProvider;
        appWidgetInjector = appWidgetInjectorProvider;
        appWidgetProvider = appWidgetInjectorProvider;
        baseChatActivityInjector = baseChatActivityInjectorProvider;
        baseChatActivityProvider = baseChatActivityInjectorProvider;
        baseControllerInjector = baseControllerInjectorProvider;
        baseControllerProvider = baseControllerInjectorProvider;
        baseDpadScreenInjector = baseDpadScreenInjectorProvider;
        baseDpadScreenProvider = baseDpadScreenInjectorProvider;
        baseEpttComponentInjector = baseEpttComponentInjectorProvider;
        baseEpttComponentProvider = baseEpttComponentInjectorProvider;
        baseHostActivityInjector = baseHostActivityInjectorProvider;
        baseHostActivityProvider = baseHostActivityInjectorProvider;
        basePlaybackFragmentInjector = basePlaybackFragmentInjectorProvider;
        basePlaybackFragmentProvider = basePlaybackFragmentInjectorProvider;
        baseScreenProvider = baseScreenInjectorProvider;
        baseServiceInjector = baseServiceInjectorProvider;
        baseServiceProvider = baseServiceInjectorProvider;
        baseServiceHelperInjector = baseServiceHelperInjectorProvider;
        baseServiceHelperProvider = baseServiceHelperInjectorProvider;
        baseViewComponentInjector = baseViewComponentInjectorProvider;
        baseViewComponentProvider = baseViewComponentInjectorProvider;
        baseViewModelInjector = baseViewModelInjectorProvider;
        baseViewModelProvider = baseViewModelInjectorProvider;
        dPadPttActivity2InjectorProvider = dpadPttActivity2InjectorProvider;
        dpadAboutFragmentInjector = dpadAboutFragmentInjectorProvider;
        dpadAboutFragmentProvider = dpadAboutFragmentInjectorProvider;
        dpadActivationFragmentInjector = dpadActivationFragmentInjectorProvider;
        dpadActivationFragmentProvider = dpadActivationFragmentInjectorProvider;
        dpadAudioPathFragmentInjector = dpadAudioPathFragmentInjectorProvider;
        dpadAudioPathFragmentProvider = dpadAudioPathFragmentInjectorProvider;
        dpadBaseActivityInjector = dpadBaseActivityInjectorProvider;
        dpadBaseActivityProvider = dpadBaseActivityInjectorProvider;
        dpadBaseScreenInjector = dpadBaseScreenInjectorProvider;
        dpadBaseScreenProvider = dpadBaseScreenInjectorProvider;
        dpadChannelsFragmentInjector = dpadChannelsFragmentInjectorProvider;
        dpadChannelsFragmentProvider = dpadChannelsFragmentInjectorProvider;
        dpadComposeFragmentInjector = dpadComposeFragmentInjectorProvider;
        dpadComposeFragmentProvider = dpadComposeFragmentInjectorProvider;
        dpadContactFragmentInjector = dpadContactFragmentInjectorProvider;
        dpadContactFragmentProvider = dpadContactFragmentInjectorProvider;
        dpadEmailSupportInjector = dpadEmailSupportInjectorProvider;
        dpadEmailSupportProvider = dpadEmailSupportInjectorProvider;
        dpadExportFragmentInjector = dpadExportFragmentInjectorProvider;
        dpadExportFragmentProvider = dpadExportFragmentInjectorProvider;
        dpadFragmentCompatInjector = dpadFragmentCompatInjectorProvider;
        dpadFragmentCompatProvider = dpadFragmentCompatInjectorProvider;
        dpadHandlerInjector = dpadHandlerInjectorProvider;
        dpadHandlerProvider = dpadHandlerInjectorProvider;
        dpadImagePickerFragmentInjector = dpadImagePickerFragmentInjectorProvider;
        dpadImagePickerFragmentProvider = dpadImagePickerFragmentInjectorProvider;
        dpadInCallScreenFragmentInjector = dpadInCallScreenFragmentInjectorProvider;
        dpadInCallScreenFragmentProvider = dpadInCallScreenFragmentInjectorProvider;
        dpadLegacyBaseInjector = dpadLegacyBaseInjectorProvider;
        dpadLegacyBaseProvider = dpadLegacyBaseInjectorProvider;
        dpadMessageListFragmentInjector = dpadMessageListFragmentInjectorProvider;
        dpadMessageListFragmentProvider = dpadMessageListFragmentInjectorProvider;
        dpadPermissionFragmentInjector = dpadPermissionFragmentInjectorProvider;
        dpadPermissionFragmentProvider = dpadPermissionFragmentInjectorProvider;
        dpadPermissionListFragmentInjector = dpadPermissionListFragmentInjectorProvider;
        dpadPermissionListFragmentProvider = dpadPermissionListFragmentInjectorProvider;
        dpadPlayBackFragmentInjector = dpadPlayBackFragmentInjectorProvider;
        dpadPlayBackFragmentProvider = dpadPlayBackFragmentInjectorProvider;
        dpadPttActivityInjector = dpadPttActivityInjectorProvider;
        dpadPttActivityProvider = dpadPttActivityInjectorProvider;
        dpadPttActivity2Injector = dpadPttActivity2InjectorProvider;
        dpadPttActivity2Provider = dpadPttActivity2InjectorProvider;
        dpadPttButtonSettingFragmentInjector = dpadPttButtonSettingFragmentInjectorProvider;
        dpadPttButtonSettingFragmentProvider = dpadPttButtonSettingFragmentInjectorProvider;
        dpadRecentFragmentInjector = dpadRecentFragmentInjectorProvider;
        dpadRecentFragmentProvider = dpadRecentFragmentInjectorProvider;
        dpadSettingsFragmentInjector = dpadSettingsFragmentInjectorProvider;
        dpadSettingsFragmentProvider = dpadSettingsFragmentInjectorProvider;
        epttBaseActivityInjector = epttBaseActivityInjectorProvider;
        epttBaseActivityProvider = epttBaseActivityInjectorProvider;
        epttBaseServiceInjector = epttBaseServiceInjectorProvider;
        epttBaseServiceProvider = epttBaseServiceInjectorProvider;
        mapButtonsInjector = mapButtonsFragmentInjectorProvider;
        mapButtonsFragmentInjector = mapButtonsFragmentInjectorProvider;
        mapButtonsFragmentProvider = mapButtonsFragmentInjectorProvider;
        mapConfigurationInjector = mapConfigurationFragmentInjectorProvider;
        mapConfigurationFragmentInjector = mapConfigurationFragmentInjectorProvider;
        mapConfigurationFragmentProvider = mapConfigurationFragmentInjectorProvider;
        mapContextsInjector = mapContextsFragmentInjectorProvider;
        mapContextsFragmentInjector = mapContextsFragmentInjectorProvider;
        mapContextsFragmentProvider = mapContextsFragmentInjectorProvider;
        navigationBaseInjector = navigationBaseInjectorProvider;
        navigationBaseProvider = navigationBaseInjectorProvider;
        pttActivityInjector = pttActivityInjectorProvider;
        pttActivityProvider = pttActivityInjectorProvider;
        pttActivity2Injector = pttActivity2InjectorProvider;
        pttActivity2Provider = pttActivity2InjectorProvider;
        pttBaseActivityInjector = pttBaseActivityInjectorProvider;
        pttBaseActivityProvider = pttBaseActivityInjectorProvider;
        pttBaseDialogInjector = pttBaseDialogInjectorProvider;
        pttBaseDialogProvider = pttBaseDialogInjectorProvider;
        pttBaseFragmentInjector = pttBaseFragmentInjectorProvider;
        pttBaseFragmentProvider = pttBaseFragmentInjectorProvider;
        pttBaseServiceInjector = pttBaseServiceInjectorProvider;
        pttBaseServiceProvider = pttBaseServiceInjectorProvider;
        // Every singleton lambda from here on reads its dependencies through c at get() time. The
        // relative order of these lines matters only where a field is read directly: in the alias
        // lines near the end and in the InCallScreenViewModel map entry, which constructs its
        // DependencyProvider immediately.
        acraInitializerProvider = single(() -> new app.core.AcraInitializer(c.application));
        // EventLogger takes no arguments, and FatalCrashUseCase is its only consumer in this
        // class.
        eventLoggerProvider = single(() -> new app.core.EventLogger());
        // A new ProviderFactory is made inside the lambda and asked once. It gets the tunables
        // provider itself, not a tunables object, so UiTunables is built only if ProviderFactory
        // calls get() on it.
        activityClassResolverProvider = single(() -> (launcher.ActivityClassResolver) new app.viewstate.ProviderFactory(c.uiTunablesProvider, 8).get());
        appOrientationManagerProvider = single(() -> new com.milalia.eptt.android.managers.AppOrientationManager(c.commonUseCaseProvider.get(), c.uiTunablesProvider.get(), c.eschatEventListenerProvider.get()));
        attemptCounterProvider = single(() -> new app.core.AttemptCounter());
        audioPathControllerProvider = single(() -> new app.injection.AppLifecycleObserver());
        cachedCallUseCaseProvider = single(() -> new app.core.CachedCallUseCase(c.contactListUseCaseProvider.get(), c.messageUseCaseImplProvider.get()));
        // These four providers have no single around them. Every get() builds a new
        // OptionsMenuState, OptionsMenuHelper, GroupMemberUseCaseImpl or GroupMemberUtil, while
        // the CommonUseCase and application each one receives stay shared.
        optionsMenuStateProvider = () -> new menu.OptionsMenuState(c.application, c.commonUseCaseProvider.get());
        optionsMenuHelperProvider = () -> new options.OptionsMenuHelper(c.commonUseCaseProvider.get());
        groupMemberUseCaseProvider = () -> new app.groups.GroupMemberUseCaseImpl();
        groupMemberUtilProvider = () -> new app.groups.GroupMemberUtil(c.application, c.commonUseCaseProvider.get());
        screenActionsProvider = single(() -> new dpad.channels.callbacks.ChannelsScreenActions(c.screenActionControllerProvider.get(), c.channelListUseCaseProvider.get()));
        playbackUseCaseProvider = single(() -> new com.milalia.eptt.android.domain.CallPlaybackUseCase(c.dispatcherProvider.get()));
        // Java evaluates the constructor arguments left to right before new runs. Getting the call
        // event listener for the first time therefore builds CallManagerUseCase, the StateProbe
        // (which is MessageUseCaseImpl), CallManagerEventListener and Dispatcher first, in that
        // order, if they do not exist yet.
        callEventListenerProvider = single(() -> new com.milalia.eptt.android.sdklisteners.CallEventListener(c.callManagerUseCaseProvider.get(), c.stateProbeProvider.get(), c.callManagerEventListenerProvider.get(), c.dispatcherProvider.get()));
        callManagerEventListenerProvider = single(() -> new com.milalia.eptt.android.sdklisteners.CallManagerEventListener(c.audioPathControllerProvider.get(), c.dispatcherProvider.get()));
        callManagerUseCaseProvider = single(() -> new app.core.CallManagerUseCase(c.defaultCalleeUseCaseProvider.get(), c.commonUseCaseProvider.get()));
        callPermissionHandlerProvider = single(() -> new app.injection.CallPermissionHandler(c.dialogHelperProvider.get(), c.commonUseCaseProvider.get(), c.callManagerUseCaseProvider.get(), c.groupListUseCaseProvider.get(), c.contactListUseCaseProvider.get(), c.permissionQueueUseCaseProvider.get()));
        channelCallUseCaseProvider = single(() -> new com.milalia.eptt.android.domain.channels.ChannelCallUseCase(c.eschatEventListenerProvider.get(), c.commonUseCaseProvider.get(), c.channelCallOriginatorProvider.get(), c.channelListUseCaseProvider.get(), c.uiChannelSelectorObserverProvider.get(), c.audioPathControllerProvider.get()));
        channelContextMenuHandlerProvider = single(() -> new app.presenter.ChannelContextMenuHandler(c.commonUseCaseProvider.get(), c.defaultCalleeUseCaseProvider.get(), c.contactListUseCaseProvider.get(), c.channelListUseCaseProvider.get(), c.dialogUseCaseProvider.get()));
        // Twenty-one arguments. The first get() can build much of the call and list stack,
        // including TxChannelController, the ChannelCoordinator behind
        // focusedActiveChannelProvider, RxUpdateTimer, RefreshPresenceUseCase and
        // CallNameResolver. ListManagerUseCase is unscoped, so this use case keeps a
        // ListManagerUseCase of its own that no other consumer holds.
        channelListUseCaseProvider = single(() -> new com.milalia.eptt.android.domain.channels.ChannelListUseCase(c.application, c.txChannelControllerProvider.get(), c.commonUseCaseProvider.get(), c.contactListUseCaseProvider.get(), c.groupListUseCaseProvider.get(), c.callManagerUseCaseProvider.get(), c.stateProbeProvider.get(), c.configManagerProvider.get(), c.uiTunablesProvider.get(), c.listManagerUseCaseProvider.get(), c.eschatEventListenerProvider.get(), c.callManagerEventListenerProvider.get(), c.callEventListenerProvider.get(), c.viewStateControllerProvider.get(), c.defaultCalleeUseCaseProvider.get(), c.audioPathControllerProvider.get(), c.focusedActiveChannelProvider.get(), c.rxUpdateTimerProvider.get(), c.refreshPresenceUseCaseProvider.get(), c.callNameResolverProvider.get(), c.dispatcherProvider.get()));
        // Both this listener and ChannelSelectorRegistration take only appModule.appScope, read
        // when their lambda runs. UiTunables needs this listener, so the scope must be usable
        // before any tunables are requested.
        channelSelectorEventListenerProvider = single(() -> new com.milalia.eptt.android.sdklisteners.ChannelSelectorEventListener(c.appModule.appScope));
        channelSelectorRegistrationProvider = single(() -> new app.channel.core.ChannelSelectorRegistration(c.appModule.appScope));
        // Wraps a factory object instead of a lambda. For this to compile,
        // ChannelSortCallbackFactory must itself be a Provider of ChannelSortCallback; single then
        // makes its get() run at most once successfully.
        channelSortCallbackProvider = single(new app.channels.ChannelSortCallbackFactory());
        channelSwipeCallbackProvider = single(() -> new app.channels.ChannelSwipeCallback(c.viewPagerManagerProvider.get(), c.callManagerUseCaseProvider.get(), c.channelListUseCaseProvider.get()));
        chatNavigationGraphProvider = single(() -> new com.milalia.eptt.android.dpad.navigation.ChatNavigationGraph(c.application, c.eschatNavigationProvider.get(), c.toolbarControllerProvider.get(), c.fatalErrorHandlerProvider.get(), c.commonUseCaseProvider.get()));
        chatScreenHolderProvider = single(() -> new ui.menu.EschatStateHolder(c.commonUseCaseProvider.get(), c.messageManagerProvider.get(), c.eschatEventListenerProvider.get()));
        // featureManagerProvider is the same DoubleCheck object. MessageViewModel and
        // SharedMessagingViewModel, which ask for the feature manager, therefore share the state
        // holder that ViewPagerManager gets from chatScreenHolderProvider.
        featureManagerProvider = chatScreenHolderProvider;
        // CommonUseCase needs ConfigManager, UiTunables and NetworkOnlineMonitor. UiTunables needs
        // only the application and ChannelSelectorEventListener, and that listener only the app
        // scope. So building CommonUseCase ends at the application and appModule.appScope and
        // never comes back to itself.
        commonUseCaseProvider = single(() -> new app.core.CommonUseCase(c.configManagerProvider.get(), c.uiTunablesProvider.get(), c.networkOnlineMonitorProvider.get()));
        configManagerProvider = single(() -> new app.config2.ConfigManager());
        // The holder gets its configuration manager after construction (ProviderFactory kind 18).
        configurationHolderProvider = single(() -> (app.core.ConfigurationHolder) new app.viewstate.ProviderFactory(c.configManagerProvider, 18).get());
        // Nested so that withUseCases fills the six base use cases first and withContactUseCases
        // adds the DialogUseCase last. DoubleCheck caches only the finished originator. If a get()
        // inside throws, the exception propagates and nothing is cached, so no caller receives a
        // partly filled originator.
        contactCallOriginatorProvider = single(() -> c.withContactUseCases(c.withUseCases(new app.call.originate.ContactCallOriginator())));
        contactFocusStateProvider = single(() -> new app.focus.ContactFocusState());
        // ContactListUseCase needs only the main event listener, but building that listener builds
        // CommonUseCase. Even this small use case therefore reaches UiTunables and the app scope
        // on its first get().
        contactListUseCaseProvider = single(() -> new com.milalia.eptt.android.domain.ContactListUseCase(c.eschatEventListenerProvider.get()));
        contextMenuPopulatorProvider = single(() -> new app.dpad.ContextMenuPopulator());
        conversationThreadUseCaseProvider = single(() -> new com.milalia.eptt.android.domain.ConversationThreadUseCase(c.dispatcherProvider.get()));
        dateFormatterProvider = single(() -> app.messaging.state.DateFormatter.INSTANCE);
        defaultCalleeUseCaseProvider = single(() -> new com.milalia.eptt.android.domain.DefaultCalleeUseCase(c.commonUseCaseProvider.get(), c.contactListUseCaseProvider.get(), c.groupListUseCaseProvider.get(), c.eschatEventListenerProvider.get()));
        dialogHelperProvider = single(() -> new app.dialog.DialogHelper());
        dialogUseCaseProvider = single(() -> new com.milalia.eptt.android.domain.DialogUseCase(c.application, c.dialogHelperProvider.get(), c.commonUseCaseProvider.get(), c.groupListUseCaseProvider.get(), c.channelListUseCaseProvider.get(), c.contactListUseCaseProvider.get(), c.callManagerUseCaseProvider.get(), c.eschatEventListenerProvider.get(), c.snackBarUtilProvider.get(), c.uiTunablesProvider.get(), c.recentListUseCaseImplProvider.get(), c.groupMessagePolicyProvider.get()));
        dispatcherProvider = single(() -> new app.dispatch.Dispatcher());
        dpadMessageListActionsProvider = single(() -> new com.milalia.eptt.android.dpad.messaging.DpadMessageListActions(c.stateProbeProvider.get(), c.messageManagerEventListenerProvider.get()));
        emergencyUseCaseProvider = single(() -> new com.milalia.eptt.android.domain.emergency.EmergencyUseCase(c.callManagerUseCaseProvider.get(), c.channelListUseCaseProvider.get(), c.callManagerEventListenerProvider.get(), c.appModule.appScope));
        // This handler gets the d-pad device through dpadDeviceProvider, which does not cache. The
        // handler is a singleton, so it keeps whatever device resolveDevice returned when the
        // handler itself was built.
        esChatNavigationEventHandlerProvider = single(() -> new com.milalia.eptt.android.dpad.navigation.ESChatNavigationEventHandler(c.eschatEventListenerProvider.get(), c.dpadDeviceProvider.get(), c.toolbarControllerProvider.get(), c.dialogHelperProvider.get(), c.eschatNavigationProvider.get(), c.softKeyManagerProvider.get(), c.viewStateControllerProvider.get(), c.commonUseCaseProvider.get()));
        // The main event listener, also published as sdkListenerProvider and
        // sdkEventListenerProvider. It takes the list, message and location listeners,
        // ListenerRegistry, ConfigManager, AppLifecycleObserver, Dispatcher and CommonUseCase.
        // Building the message listener on the way builds RemoteContactMessagingUseCase and
        // MessageUseCaseImpl.
        eschatEventListenerProvider = single(() -> new com.milalia.eptt.android.sdklisteners.ESChatEventListener(c.listManagerEventListenerProvider.get(), c.messageManagerEventListenerProvider.get(), c.locationManagerEventListenerProvider.get(), c.listenerRegistryProvider.get(), c.configManagerProvider.get(), c.audioPathControllerProvider.get(), c.dispatcherProvider.get(), c.commonUseCaseProvider.get()));
        eschatNavigationProvider = single(() -> new com.milalia.eptt.android.navigation.ESChatNavigation(c.application, c.appModule.appScope, c.callManagerUseCaseProvider.get(), c.dispatcherProvider.get(), c.commonUseCaseProvider.get()));
        eschatVoiceEventListenerProvider = single(() -> new com.milalia.eptt.android.sdklisteners.ESChatVoiceEventListener());
        // FatalCrashUseCase needs EmailSupportUseCase, which needs MapUseCaseHolder and so
        // MapUseCase, MapController and MapSdkObserverUseCase. The first get() of
        // FatalErrorHandler or FatalCrashUseCase therefore also constructs the map use cases if
        // nothing has before.
        fatalCrashUseCaseProvider = single(() -> new com.milalia.eptt.android.domain.FatalCrashUseCase(c.application, c.dispatcherProvider.get(), c.emailSupportUseCaseProvider.get(), c.appModule.appScope, c.eventLoggerProvider.get()));
        fatalErrorHandlerProvider = single(() -> new app.core.FatalErrorHandler(c.dialogHelperProvider.get(), c.fatalCrashUseCaseProvider.get()));
        // GroupCallOriginator is built with no arguments, and its six base use cases come only
        // from withUseCases.
        groupCallOriginatorProvider = single(() -> c.withUseCases(new app.call.originate.GroupCallOriginator()));
        // GroupListUseCase needs only the Dispatcher, so it can be built without touching
        // CommonUseCase or the app scope.
        groupListUseCaseProvider = single(() -> new com.milalia.eptt.android.domain.GroupListUseCase(c.dispatcherProvider.get()));
        groupMessagePolicyProvider = single(() -> new app.messaging.state.GroupMessagePolicy(c.stateProbeProvider.get(), c.groupListUseCaseProvider.get()));
        groupSwipeCallbackProvider = single(() -> new app.channels.GroupSwipeCallback(c.viewPagerManagerProvider.get(), c.inCallNavigatorProvider.get()));
        headsetMonitorProvider = single(() -> new app.dpad.permissions.HeadsetMonitor());
        idleStateHolderProvider = single(() -> new app.core.IdleStateHolder());
        imageSaverProvider = single(() -> new app.dpad.ImageSaver());
        imageScalerProvider = single(() -> new com.milalia.eptt.android.messaging.ImageScaler(c.appModule.appScope, c.uiTunablesProvider.get()));
        inCallNavigatorProvider = single(() -> new ui.menu.InCallNavigator(c.commonUseCaseProvider.get(), c.callManagerUseCaseProvider.get(), c.viewPagerManagerProvider.get()));
        intentProcessorProvider = single(() -> new app.intent.IntentProcessor());
        listManagerEventListenerProvider = single(() -> new com.milalia.eptt.android.sdklisteners.ListManagerEventListener(c.dispatcherProvider.get()));
        // Left without single. ChannelListUseCase, AddContactToGroupViewModel and
        // ListManagerViewModel each hold a separate ListManagerUseCase, while the two view models
        // share the one ListManagerEventListener.
        listManagerUseCaseProvider = () -> new app.core.ListManagerUseCase();
        listenerRegistryProvider = single(() -> new app.core.ListenerRegistry());
        locationManagerEventListenerProvider = single(() -> new com.milalia.eptt.android.sdklisteners.LocationManagerEventListener());
        mapContactCallOriginatorProvider = single(() -> c.withUseCases(new app.call.originate.MapContactCallOriginator()));
        // LastTalker takes the app scope and the CallEventListener. CallWidgetViewModel is the
        // only consumer in this class.
        lastTalkerProvider = single(() -> new com.milalia.eptt.android.domain.channels.LastTalker(c.appModule.appScope, c.callEventListenerProvider.get()));
        mapContextUpdaterProvider = single(() -> new com.milalia.eptt.android.googlemap.domain.MapContextUpdater(c.mapUseCaseProvider.get()));
        mapLocationHolderProvider = single(() -> new app.map2.MapLocationHolder());
        mapNavigationUseCaseProvider = single(() -> new com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase(c.dispatcherProvider.get()));
        memberSwipeCallbackProvider = single(() -> new app.channels.MemberSwipeCallback(c.viewPagerManagerProvider.get(), c.commonUseCaseProvider.get()));
        messageManagerEventListenerProvider = single(() -> new com.milalia.eptt.android.sdklisteners.MessageManagerEventListener(c.remoteContactMessagingUseCaseProvider.get()));
        groupMessageBlockedProvider = single(() -> new messages.GroupMessageBlocked());
        // MessageManager, MessageServiceApi, MessageListViewModel, DpadMessageListActions and the
        // channel view models all receive the same MessageManagerEventListener singleton.
        messageManagerProvider = single(() -> new ui.menu.MessageManager(c.messageManagerEventListenerProvider.get()));
        messageRepoProvider = single(() -> new com.milalia.eptt.android.messaging.MessageRepo(c.messageServiceApiProvider.get(), c.messageUseCaseImplProvider.get(), c.dispatcherProvider.get(), c.conversationThreadUseCaseProvider.get(), c.uiTunablesProvider.get(), c.remoteContactMessagingUseCaseProvider.get()));
        messageServiceApiProvider = single(() -> new com.milalia.eptt.android.messaging.MessageServiceApi(c.messageManagerEventListenerProvider.get()));
        messContactUseCaseProvider = single(() -> new app.messaging.state.MessageRecipientMapper(c.contactListUseCaseProvider.get()));
        messageExportRepoProvider = single(() -> new com.milalia.eptt.android.messaging.MessageExportRepoImpl(c.messageServiceApiProvider.get(), c.dispatcherProvider.get(), c.stateProbeProvider.get(), c.conversationThreadUseCaseProvider.get(), c.uiTunablesProvider.get(), c.groupListUseCaseProvider.get(), c.contactListUseCaseProvider.get()));
        metaDataReaderProvider = single(() -> new app.config2.MetaDataReader(c.application));
        networkOnlineMonitorProvider = single(() -> new app.core.NetworkOnlineMonitor(c.application));
        oauthStateCheckerProvider = single(() -> new app.core.OauthStateChecker(c.commonUseCaseProvider.get()));
        orientationManagerProvider = single(() -> new com.milalia.eptt.android.orientation.OrientationManager(c.commonUseCaseProvider.get(), c.viewStateControllerProvider.get()));
        permissionControllerProvider = single(() -> new app.permission.PermissionController());
        permissionQueueUseCaseProvider = single(() -> new com.milalia.eptt.android.domain.PermissionQueueUseCase(c.commonUseCaseProvider.get(), c.eschatEventListenerProvider.get()));
        permissionRegistrationProvider = single(() -> new app.core.PermissionRegistration(c.permissionControllerProvider.get(), c.permissionComponentProvider.get()));
        permissionStateProvider = single(() -> new app.core.PermissionState());
        pttButtonUseCaseProvider = single(() -> new com.milalia.eptt.android.pttbutton.PttButtonUseCase(c.commonUseCaseProvider.get(), c.callManagerUseCaseProvider.get(), c.channelListUseCaseProvider.get(), c.viewStateControllerProvider.get(), c.eschatEventListenerProvider.get(), c.callManagerEventListenerProvider.get(), c.callEventListenerProvider.get(), c.dispatcherProvider.get()));
        pttViewModelUseCaseProvider = single(() -> new com.milalia.eptt.android.domain.PttViewModelUseCase(c.dispatcherProvider.get(), c.appModule.appScope));
        refreshPresenceUseCaseProvider = single(() -> new com.milalia.eptt.android.domain.RefreshPresenceUseCase(c.audioPathControllerProvider.get()));
        remoteContactMessagingUseCaseProvider = single(() -> new com.milalia.eptt.android.messaging.RemoteContactMessagingUseCase(c.application, c.messageUseCaseImplProvider.get(), c.commonUseCaseProvider.get(), c.appModule.appScope, c.dispatcherProvider.get()));
        screenActionControllerProvider = single(() -> new actions.ScreenActionController());
        sessionWrapperProvider = single(() -> new app.contextmenu.SessionWrapper(c.commonUseCaseProvider.get()));
        settingsFragmentEventBusProvider = single(() -> new app.settings2.SettingsFragmentEventBus());
        settingsEventsProvider = settingsFragmentEventBusProvider;
        sharedCallEventsUseCaseProvider = single(() -> new com.milalia.eptt.android.domain.SharedCallEventsUseCase(c.dispatcherProvider.get()));
        signOutNavigatorProvider = single(() -> new app.core.SignOutNavigator(c.dialogHelperProvider.get(), c.commonUseCaseProvider.get(), c.eschatNavigationProvider.get(), c.oauthStateCheckerProvider.get()));
        snackBarUtilProvider = single(() -> new com.milalia.eptt.android.util.SnackBarUtil(c.uiTunablesProvider.get(), c.commonUseCaseProvider.get()));
        softKeyManagerProvider = single(() -> new app.dispatch.SoftKeyManager(c.application, c.uiTunablesProvider.get()));
        softKeyStateHolderProvider = single(() -> new app.messaging.state.SoftKeyStateHolder());
        statusWidgetManagerProvider = single(() -> new app.core.StatusWidgetManager());
        tabFragmentManagerProvider = single(() -> new com.milalia.eptt.android.managers.TabFragmentManager(c.commonUseCaseProvider.get(), c.listenerRegistryProvider.get(), c.groupListUseCaseProvider.get(), c.uiTunablesProvider.get(), c.eschatEventListenerProvider.get()));
        // The last argument is a new MutableSharedFlow with no replay and no extra buffer; it is
        // made once, because the use case is a singleton. With BufferOverflow.SUSPEND, an emit
        // waits until every current subscriber has taken the value. An emit with no subscribers
        // returns at once, and the value is dropped.
        tabFragmentUseCaseProvider = single(() -> new com.milalia.eptt.android.domain.TabFragmentUseCase(c.dispatcherProvider.get(), c.stateProbeProvider.get(), c.viewPagerManagerProvider.get(), kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND)));
        tabTitleUseCaseProvider = single(() -> new com.milalia.eptt.android.domain.TabTitleUseCase(c.dispatcherProvider.get()));
        timeChangedUseCaseProvider = single(() -> new com.milalia.eptt.android.domain.TimeChangedUseCase(c.application, c.appModule.appScope));
        // The toolbar controller needs AudioPathUseCase, and through it the voice event listener,
        // plus MenuStateController and the navigation singleton. ToolbarHolder,
        // ChatNavigationGraph, the navigation event handler, DpadActivityViewModel and
        // DpadChannelListViewModel all receive this one controller.
        toolbarControllerProvider = single(() -> new com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController(c.application, c.screenActionControllerProvider.get(), c.audioPathUseCaseProvider.get(), c.menuStateControllerProvider.get(), c.eschatNavigationProvider.get(), c.eschatEventListenerProvider.get(), c.callManagerEventListenerProvider.get(), c.callEventListenerProvider.get(), c.commonUseCaseProvider.get(), c.callManagerUseCaseProvider.get()));
        toolbarHolderProvider = single(() -> new app.dpad.navigation.ToolbarHolder(c.toolbarControllerProvider.get()));
        trackingStateHolderProvider = single(() -> new com.milalia.eptt.android.googlemap.domain.TrackingStateHolder());
        uiTunablesProvider = single(() -> new app.tunables.UiTunables(c.application, c.channelSelectorEventListenerProvider.get()));
        viewModelFactoryProvider = single(() -> new app.viewmodel.MapViewModelFactory(c.viewModelProviders));
        viewPagerManagerProvider = single(() -> new com.milalia.eptt.android.managers.ViewPagerManager(c.application, c.commonUseCaseProvider.get(), c.callManagerUseCaseProvider.get(), c.chatScreenHolderProvider.get(), c.eschatEventListenerProvider.get(), c.orientationManagerProvider.get()));
        viewState2Provider = single(() -> new app.core.ViewState2());
        viewStateControllerProvider = single(() -> new app.viewstate.ViewStateController(c.commonUseCaseProvider.get()));
        wakeLockUseCaseProvider = single(() -> new com.milalia.eptt.android.domain.WakeLockUseCase(c.commonUseCaseProvider.get(), c.callManagerEventListenerProvider.get(), c.callEventListenerProvider.get(), c.dispatcherProvider.get(), c.callManagerUseCaseProvider.get(), c.orientationManagerProvider.get(), c.uiTunablesProvider.get()));
        channelViewStateProvider = single(() -> new app.channel.core.ChannelViewState(c.uiTunablesProvider.get(), c.txChannelControllerProvider.get()));
        activationViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.ActivationViewModel(c.commonUseCaseProvider.get(), c.oauthStateCheckerProvider.get(), c.eschatEventListenerProvider.get());
        addContactToGroupViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.AddContactToGroupViewModel(c.listManagerUseCaseProvider.get(), c.groupMemberUseCaseProvider.get(), c.contactListUseCaseProvider.get(), c.eschatEventListenerProvider.get(), c.listManagerEventListenerProvider.get());
        audioPathViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.AudioPathViewModel(c.audioPathUseCaseProvider.get());
        autoCallTesterViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.AutoCallTesterViewModel(c.permissionContextProvider.get(), c.eschatEventListenerProvider.get(), c.callManagerEventListenerProvider.get(), c.callEventListenerProvider.get());
        callDetailViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.CallDetailViewModel(c.commonUseCaseProvider.get(), c.callManagerUseCaseProvider.get(), c.channelListUseCaseProvider.get(), c.callManagerEventListenerProvider.get(), c.callEventListenerProvider.get(), c.viewStateControllerProvider.get(), c.dispatcherProvider.get(), c.cachedCallUseCaseProvider.get());
        callPlaybackViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.CallPlaybackViewModel(c.playbackUseCaseProvider.get(), c.dispatcherProvider.get());
        // CallViewModel takes twenty-five arguments, among them all seven call originators. Each
        // originator provider is a singleton, so every new CallViewModel shares its originators
        // with each other holder, such as GroupListViewModel for the group originator.
        callViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.CallViewModel(c.contactCallOriginatorProvider.get(), c.channelCallOriginatorProvider.get(), c.groupCallOriginatorProvider.get(), c.groupMemberCallOriginatorProvider.get(), c.recentCallOriginatorProvider.get(), c.classicModeCallOriginatorProvider.get(), c.groupListUseCaseProvider.get(), c.pttButtonUseCaseProvider.get(), c.orientationManagerProvider.get(), c.configManagerProvider.get(), c.mapContactCallOriginatorProvider.get(), c.callManagerUseCaseProvider.get(), c.defaultCalleeUseCaseProvider.get(), c.channelListUseCaseProvider.get(), c.commonUseCaseProvider.get(), c.dialogHelperProvider.get(), c.viewStateControllerProvider.get(), c.eschatEventListenerProvider.get(), c.callManagerEventListenerProvider.get(), c.callEventListenerProvider.get(), c.cachedCallUseCaseProvider.get(), c.refreshPresenceUseCaseProvider.get(), c.audioPathControllerProvider.get(), c.dialogUseCaseProvider.get(), c.contactListUseCaseProvider.get());
        callWidgetViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.CallWidgetViewModel(c.commonUseCaseProvider.get(), c.callManagerUseCaseProvider.get(), c.channelListUseCaseProvider.get(), c.eschatEventListenerProvider.get(), c.callManagerEventListenerProvider.get(), c.callEventListenerProvider.get(), c.lastTalkerProvider.get());
        contactListViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.ContactListViewModel(c.contactListUseCaseProvider.get(), c.channelListUseCaseProvider.get(), c.commonUseCaseProvider.get(), c.eschatEventListenerProvider.get());
        emailSupportFragmentViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.EmailSupportFragmentViewModel(c.emailSupportUseCaseProvider.get());
        groupListViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.GroupListViewModel(c.groupListUseCaseProvider.get(), c.commonUseCaseProvider.get(), c.defaultCalleeUseCaseProvider.get(), c.groupCallOriginatorProvider.get(), c.groupListItemProvider.get(), c.eschatEventListenerProvider.get(), c.channelSelectorEventListenerProvider.get());
        groupMembersViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.GroupMembersViewModel(c.groupMemberUseCaseProvider.get(), c.callManagerUseCaseProvider.get(), c.groupMemberUtilProvider.get(), c.groupListUseCaseProvider.get(), c.eschatEventListenerProvider.get(), c.listManagerEventListenerProvider.get(), c.callManagerEventListenerProvider.get());
        initViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.InitViewModel(c.commonUseCaseProvider.get(), c.eschatEventListenerProvider.get());
        listManagerViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.ListManagerViewModel(c.listManagerUseCaseProvider.get(), c.dispatcherProvider.get(), c.listManagerEventListenerProvider.get());
        messageComposeViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.MessageComposeViewModel(c.commonUseCaseProvider.get(), c.dispatcherProvider.get(), c.messageUseCaseImplProvider.get(), c.messContactUseCaseProvider.get(), c.conversationThreadUseCaseProvider.get(), c.messageRepoProvider.get(), c.sendImageHelperImplProvider.get(), c.appModule.appScope, c.uiTunablesProvider.get());
        messageExportViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.MessageExportViewModel(c.messageExportRepoProvider.get(), c.dispatcherProvider.get());
        messageListViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.MessageListViewModel(c.messageUseCaseImplProvider.get(), c.dispatcherProvider.get(), c.eschatEventListenerProvider.get(), c.messageManagerEventListenerProvider.get(), c.conversationThreadUseCaseProvider.get(), c.groupListUseCaseProvider.get(), c.groupMessageBlockedProvider.get());
        // Each MessageViewModel gets two new MutableLiveData objects made inside the lambda, so no
        // two models share them. The thread use case and the state holder behind
        // featureManagerProvider are shared.
        messageViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.MessageViewModel(c.conversationThreadUseCaseProvider.get(), c.featureManagerProvider.get(), new androidx.lifecycle.MutableLiveData(), new androidx.lifecycle.MutableLiveData());
        pttActivityViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.PttActivityViewModel(c.defaultCalleeUseCaseProvider.get(), c.commonUseCaseProvider.get(), c.configurationHolderProvider.get(), c.eschatEventListenerProvider.get(), c.callManagerEventListenerProvider.get(), c.listManagerEventListenerProvider.get(), c.intentEventListenerProvider.get(), c.statusWidgetManagerProvider.get(), c.dispatcherProvider.get(), c.fatalCrashUseCaseProvider.get(), c.channelSelectionManagerProvider.get());
        recentsListViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.RecentsListViewModel(c.recentListUseCaseImplProvider.get(), c.defaultCalleeUseCaseProvider.get(), c.contactListUseCaseProvider.get(), c.groupListUseCaseProvider.get(), c.eschatEventListenerProvider.get(), c.callManagerEventListenerProvider.get());
        settingsViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.SettingsViewModel(c.commonUseCaseProvider.get(), c.eschatEventListenerProvider.get());
        sharedMessagingViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.SharedMessagingViewModel(c.conversationThreadUseCaseProvider.get(), c.featureManagerProvider.get(), c.dispatcherProvider.get());
        // Takes sdkEventListenerProvider, which is the main event listener under another name, so
        // TabViewModel gets the same object the other view models receive.
        tabViewModelProvider = () -> new com.milalia.eptt.android.viewmodel.TabViewModel(c.viewPagerManagerProvider.get(), c.tabFragmentManagerProvider.get(), c.commonUseCaseProvider.get(), c.tabFragmentUseCaseProvider.get(), c.dispatcherProvider.get(), c.messageManagerProvider.get(), c.appModule.appScope, c.sdkEventListenerProvider.get(), c.tabTitleUseCaseProvider.get());
        // Each new DpadActivityViewModel receives the shared ChatNavigationGraph, toolbar
        // controller and ChannelSelectionManager. Building the graph the first time also builds
        // FatalErrorHandler, and with it the fatal crash, email support and map use cases.
        dpadActivityViewModelProvider = () -> new com.milalia.eptt.android.dpad.DpadActivityViewModel(c.eschatNavigationProvider.get(), c.eschatEventListenerProvider.get(), c.callManagerEventListenerProvider.get(), c.intentEventListenerProvider.get(), c.configurationHolderProvider.get(), c.configManagerProvider.get(), c.callEventListenerProvider.get(), c.commonUseCaseProvider.get(), c.dialogHelperProvider.get(), c.chatNavigationGraphProvider.get(), c.toolbarControllerProvider.get(), c.networkOnlineMonitorProvider.get(), c.channelListUseCaseProvider.get(), c.contactFocusStateProvider.get(), c.groupMemberUseCaseProvider.get(), c.fatalCrashUseCaseProvider.get(), c.emergencyUseCaseProvider.get(), c.channelSelectionManagerProvider.get(), c.refreshPresenceUseCaseProvider.get(), c.audioPathControllerProvider.get());
        // Like the navigation event handler, DpadChannelListViewModel calls
        // dpadDeviceProvider.get(). Because the view model lambda is also unscoped, resolveDevice
        // runs once for every view model created.
        dpadChannelListViewModelProvider = () -> new com.milalia.eptt.android.dpad.channels.DpadChannelListViewModel(c.channelListUseCaseProvider.get(), c.groupListUseCaseProvider.get(), c.callManagerUseCaseProvider.get(), c.eschatEventListenerProvider.get(), c.eschatNavigationProvider.get(), c.toolbarControllerProvider.get(), c.dpadDeviceProvider.get(), c.softKeyManagerProvider.get(), c.uiChannelSelectorObserverProvider.get(), c.messageManagerEventListenerProvider.get(), c.channelListInCallMessagingProvider.get(), c.refreshPresenceUseCaseProvider.get());
        mapViewModelProvider = () -> new com.milalia.eptt.android.googlemap.viewmodel.MapViewModel(c.locationUseCaseProvider.get(), c.mapUseCaseProvider.get(), c.mapStateStoreProvider.get(), c.commonUseCaseProvider.get(), c.groupListUseCaseProvider.get(), c.groupMemberUseCaseProvider.get(), c.refreshPresenceUseCaseProvider.get());
        messageUseCaseImplProvider = single(() -> new com.milalia.eptt.android.domain.MessageUseCaseImpl(c.dispatcherProvider.get(), c.commonUseCaseProvider.get(), c.conversationThreadUseCaseProvider.get(), c.appModule.appScope));
        channelCallOriginatorProvider = single(() -> c.withUseCases(new app.call.originate.ChannelCallOriginator()));
        uiChannelSelectorObserverProvider = single(() -> new com.milalia.eptt.android.domain.channels.UiChannelSelectorObserver(c.channelSelectorEventListenerProvider.get(), c.eschatEventListenerProvider.get(), c.channelListUseCaseProvider.get(), c.dialogHelperProvider.get()));
        txChannelControllerProvider = single(() -> new app.channel.core.TxChannelController(c.application, c.eschatEventListenerProvider.get()));
        rxUpdateTimerProvider = single(() -> new com.milalia.eptt.android.domain.channels.RxUpdateTimer(c.channelSelectorRegistrationProvider.get()));
        // The ChannelCoordinator built here is what ChannelListUseCase receives from
        // focusedActiveChannelProvider. Its CallEventListener and CallManagerUseCase are the same
        // singletons ChannelListUseCase takes directly.
        focusedActiveChannelProvider = single(() -> new app.channel.core.ChannelCoordinator(c.callEventListenerProvider.get(), c.callManagerUseCaseProvider.get(), c.appModule.appScope));
        callNameResolverProvider = single(() -> new app.channel.core.CallNameResolver(c.contactListUseCaseProvider.get()));
        recentListUseCaseImplProvider = single(() -> new com.milalia.eptt.android.domain.RecentListUseCaseImpl(c.commonUseCaseProvider.get(), c.dispatcherProvider.get()));
        // The platform's one device, which the activity and the screens are given too (a second
        // device here kept the navigation handler's key collector off the keys the activity sends).
        dpadDeviceProvider = () -> createDeviceManager(c);
        emailSupportUseCaseProvider = single(() -> new com.milalia.eptt.android.domain.EmailSupportUseCase(c.mapUseCaseHolderProvider.get(), c.permissionQueueUseCaseProvider.get(), c.uiTunablesProvider.get()));
        mapUseCaseProvider = single(() -> new com.milalia.eptt.android.googlemap.domain.MapUseCase(c.mapControllerProvider.get(), c.mapSdkObserverUseCaseProvider.get(), c.commonUseCaseProvider.get(), c.contactListUseCaseProvider.get(), c.locationManagerEventListenerProvider.get(), c.eschatEventListenerProvider.get()));
        permissionComponentProvider = single(() -> new app.permission.PermissionComponent(c.permissionQueueUseCaseProvider.get(), c.commonUseCaseProvider.get(), c.viewStateControllerProvider.get(), c.orientationManagerProvider.get(), c.locationUseCaseProvider.get(), c.appModule.appScope));
        audioPathUseCaseProvider = single(() -> new com.milalia.eptt.android.domain.audiopath.AudioPathUseCase(c.eschatVoiceEventListenerProvider.get()));
        menuStateControllerProvider = single(() -> new app.dpad.menu.MenuStateController(c.commonUseCaseProvider.get()));
        permissionContextProvider = single(() -> new app.core.PermissionContext(c.application));
        // DependencyProvider receives providers, not objects, with commonUseCaseProvider given
        // twice and index 1. Its get() result is cast to GroupMemberCallOriginator. Since the
        // lambda is in single, the DependencyProvider is made and asked once, and a result of
        // another type fails with ClassCastException on that first get().
        groupMemberCallOriginatorProvider = single(() -> (app.call.originate.GroupMemberCallOriginator) new app.callwidget.DependencyProvider(c.commonUseCaseProvider, c.groupCallOriginatorProvider, c.channelCallOriginatorProvider, c.commonUseCaseProvider, c.defaultCalleeUseCaseProvider, c.callManagerUseCaseProvider, c.contactListUseCaseProvider, c.channelListUseCaseProvider, c.groupListUseCaseProvider, c.stateProbeProvider, 1).get());
        // RecentCallOriginator gets GroupListUseCase through its constructor and again as a field
        // from withUseCases. Both references are the one singleton object.
        recentCallOriginatorProvider = single(() -> c.withUseCases(new app.call.originate.RecentCallOriginator(c.groupListUseCaseProvider.get())));
        classicModeCallOriginatorProvider = single(() -> c.withUseCases(new app.call.originate.CallManagerOriginator()));
        groupListItemProvider = single(() -> new app.core.GroupListItem());
        sendImageHelperImplProvider = single(() -> new com.milalia.eptt.android.images.SendImageHelperImpl(c.application, c.dispatcherProvider.get(), c.imageScalerProvider.get()));
        intentEventListenerProvider = single(() -> new com.milalia.eptt.android.intents.IntentEventListener(c.intentProcessorProvider.get(), c.dispatcherProvider.get()));
        // PttActivityViewModel and DpadActivityViewModel receive this same manager, and
        // channelListenerProvider returns it as well. Building it builds UiChannelSelectorObserver
        // and so ChannelListUseCase.
        channelSelectionManagerProvider = single(() -> new app.channel.core.ChannelSelectionManager(c.uiChannelSelectorObserverProvider.get(), c.uiTunablesProvider.get(), c.eschatNavigationProvider.get(), c.viewStateControllerProvider.get(), c.callManagerUseCaseProvider.get(), c.audioPathControllerProvider.get()));
        channelListInCallMessagingProvider = single(() -> new com.milalia.eptt.android.messaging.ChannelListInCallMessaging(c.channelListUseCaseProvider.get(), c.stateProbeProvider.get(), c.groupListUseCaseProvider.get(), c.dispatcherProvider.get()));
        locationUseCaseProvider = single(() -> new com.milalia.eptt.android.googlemap.domain.LocationUseCase(c.commonUseCaseProvider.get()));
        mapStateStoreProvider = single(() -> new app.map2.MapStateStore(c.application));
        // MapUseCaseHolder takes the MapUseCase singleton. MapContextUpdater, MapViewModel,
        // MapStateViewModel and, through this holder, EmailSupportUseCase all reach that same
        // MapUseCase.
        mapUseCaseHolderProvider = single(() -> new com.milalia.eptt.android.googlemap.domain.MapUseCaseHolder(c.mapUseCaseProvider.get()));
        mapControllerProvider = single(() -> new app.map2.MapController());
        mapSdkObserverUseCaseProvider = single(() -> new com.milalia.eptt.android.googlemap.domain.MapSdkObserverUseCase(c.callManagerUseCaseProvider.get(), c.channelListUseCaseProvider.get(), c.commonUseCaseProvider.get(), c.eschatEventListenerProvider.get(), c.callManagerEventListenerProvider.get(), c.callEventListenerProvider.get(), c.uiTunablesProvider.get()));
        // appStateHolderProvider and oauthUseCaseProvider hold the very DoubleCheck objects of
        // commonUseCaseProvider and oauthStateCheckerProvider, so each pair shares one cached
        // instance.
        appStateHolderProvider = commonUseCaseProvider;
        oauthUseCaseProvider = oauthStateCheckerProvider;
        // The raw cast lets a provider of MessageUseCaseImpl sit in a field typed for StateProbe;
        // the generic check is skipped. Every StateProbe consumer, such as CallEventListener,
        // GroupMessagePolicy and ChannelListUseCase, gets the MessageUseCaseImpl singleton.
        stateProbeProvider = (javax.inject.Provider) messageUseCaseImplProvider;
        navigationProvider = eschatNavigationProvider;
        navigationEventHandlerProvider = esChatNavigationEventHandlerProvider;
        sdkListenerProvider = eschatEventListenerProvider;
        sdkEventListenerProvider = eschatEventListenerProvider;
        sessionUseCaseProvider = dialogUseCaseProvider;
        channelListenerProvider = channelSelectionManagerProvider;
        // A raw LinkedHashMap keeps entries in put order. A second put with the same class key
        // would replace the first, but each of the 32 classes below is put once. Two classes share
        // the simple name ContactListViewModel but live in different packages, so they are
        // different keys.
        java.util.LinkedHashMap viewModelCreators = new java.util.LinkedHashMap();
        // Each value is cast to the raw Provider so that a provider of a concrete view model type
        // fits a map declared for Provider of ViewModel. The cast is unchecked, so a provider
        // whose result is not a ViewModel would fail only when its result is used as one.
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.ActivationViewModel.class, (javax.inject.Provider) activationViewModelProvider);
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.AddContactToGroupViewModel.class, (javax.inject.Provider) addContactToGroupViewModelProvider);
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.AudioPathViewModel.class, (javax.inject.Provider) audioPathViewModelProvider);
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.AutoCallTesterViewModel.class, (javax.inject.Provider) autoCallTesterViewModelProvider);
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.CallDetailViewModel.class, (javax.inject.Provider) callDetailViewModelProvider);
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.CallPlaybackViewModel.class, (javax.inject.Provider) callPlaybackViewModelProvider);
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.CallViewModel.class, (javax.inject.Provider) callViewModelProvider);
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.CallWidgetViewModel.class, (javax.inject.Provider) callWidgetViewModelProvider);
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.ContactListViewModel.class, (javax.inject.Provider) contactListViewModelProvider);
        // Built inline rather than from a field. Bare field names compile here because every field
        // these lambdas read is assigned above. Each get() builds a new ChannelListViewModel over
        // the shared ChannelViewState and channel singletons.
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.ChannelListViewModel.class, (javax.inject.Provider) () -> new com.milalia.eptt.android.viewmodel.ChannelListViewModel(channelListUseCaseProvider.get(), commonUseCaseProvider.get(), groupListUseCaseProvider.get(), callManagerUseCaseProvider.get(), channelViewStateProvider.get(), uiChannelSelectorObserverProvider.get(), eschatEventListenerProvider.get(), callManagerEventListenerProvider.get(), messageManagerEventListenerProvider.get(), channelListInCallMessagingProvider.get()));
        // EmailViewModel takes no arguments, so this entry makes a bare new instance on every
        // request.
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.EmailViewModel.class, (javax.inject.Provider) () -> new com.milalia.eptt.android.viewmodel.EmailViewModel());
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.EmailSupportFragmentViewModel.class, (javax.inject.Provider) emailSupportFragmentViewModelProvider);
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.GroupListViewModel.class, (javax.inject.Provider) groupListViewModelProvider);
        // Unlike the lambdas, this DependencyProvider is constructed now, so the provider fields
        // passed to it are read at once and must already be assigned. That is why the entry
        // follows the assignment of stateProbeProvider. The app scope goes in wrapped in a lambda,
        // so appModule.appScope is read only when that lambda is called; index 0 is passed with
        // it.
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.InCallScreenViewModel.class, (javax.inject.Provider) new app.callwidget.DependencyProvider(conversationThreadUseCaseProvider, stateProbeProvider, commonUseCaseProvider, callManagerUseCaseProvider, channelListUseCaseProvider, inCallNavigatorProvider, messageManagerEventListenerProvider, dispatcherProvider, () -> appModule.appScope, groupMessagePolicyProvider, 0));
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.GroupMembersViewModel.class, (javax.inject.Provider) groupMembersViewModelProvider);
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.InitViewModel.class, (javax.inject.Provider) initViewModelProvider);
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.ListManagerViewModel.class, (javax.inject.Provider) listManagerViewModelProvider);
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.MessageComposeViewModel.class, (javax.inject.Provider) messageComposeViewModelProvider);
        // The compose screen's conversation title model (MessageComposeFragment.conversationViewModel): nothing registered it.
        viewModelCreators.put(app.callwidget.ContactListViewModel.class, (javax.inject.Provider) () -> new app.callwidget.ContactListViewModel(commonUseCaseProvider.get(), groupListUseCaseProvider.get(), contactListUseCaseProvider.get(), messContactUseCaseProvider.get(), stateProbeProvider.get()));
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.MessageExportViewModel.class, (javax.inject.Provider) messageExportViewModelProvider);
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.MessageListViewModel.class, (javax.inject.Provider) messageListViewModelProvider);
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.MessageViewModel.class, (javax.inject.Provider) messageViewModelProvider);
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.PttActivityViewModel.class, (javax.inject.Provider) pttActivityViewModelProvider);
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.RecentsListViewModel.class, (javax.inject.Provider) recentsListViewModelProvider);
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.SettingsViewModel.class, (javax.inject.Provider) settingsViewModelProvider);
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.SharedMessagingViewModel.class, (javax.inject.Provider) sharedMessagingViewModelProvider);
        viewModelCreators.put(com.milalia.eptt.android.viewmodel.TabViewModel.class, (javax.inject.Provider) tabViewModelProvider);
        viewModelCreators.put(com.milalia.eptt.android.dpad.DpadActivityViewModel.class, (javax.inject.Provider) dpadActivityViewModelProvider);
        viewModelCreators.put(com.milalia.eptt.android.dpad.channels.DpadChannelListViewModel.class, (javax.inject.Provider) dpadChannelListViewModelProvider);
        viewModelCreators.put(com.milalia.eptt.android.googlemap.viewmodel.MapViewModel.class, (javax.inject.Provider) mapViewModelProvider);
        // The map screens' shared state (MapFragment, MapContextsFragment, MapConfigurationFragment: the map use case).
        viewModelCreators.put(app.map.state.MapStateViewModel.class, (javax.inject.Provider) () -> new app.map.state.MapStateViewModel(mapUseCaseProvider.get()));
        // The map pins' view model (MapPinPresenter, MapPinInfoAdapter).
        viewModelCreators.put(app.map.state.ContactViewModel.class, (javax.inject.Provider) () -> new app.map.state.ContactViewModel(callManagerUseCaseProvider.get(), commonUseCaseProvider.get(), contactListUseCaseProvider.get(), dialogHelperProvider.get()));
        // Wraps the local map in a read-only view. The LinkedHashMap is not copied, but no other
        // reference to it leaves the constructor, so the entries are fixed from here on. A lookup
        // for a class not put above returns null.
        viewModelProviders = java.util.Collections.unmodifiableMap(viewModelCreators);
    }

    /** The d-pad device of this platform, picked once. */
    public static com.milalia.eptt.android.dpad.device.DpadDevice createDeviceManager(AppComponent component) {
        // Runs on every device request, not once. It gets UiTunables (building it on the first
        // call) and hands the component's deviceHolder and the tunables to
        // DpadDeviceFactory.resolveDevice, returning whatever that factory gives.
        return app.callwidget.DpadDeviceFactory.resolveDevice(component.deviceHolder, component.uiTunablesProvider.get());
    }

    public static com.milalia.eptt.android.dpad.device.DpadDevice dpadDeviceManager(AppComponent component) {
        // A second entry point that only calls createDeviceManager, so the two methods behave
        // identically.
        return createDeviceManager(component);
    }

    /** The recent-list use case (the activities' domain service). */
    public static com.milalia.eptt.android.domain.RecentListUseCaseImpl createDomainService(AppComponent component) {
        // Returns the RecentListUseCaseImpl singleton, building it from CommonUseCase and
        // Dispatcher on first call. It is the same object that DialogUseCase and
        // RecentsListViewModel receive.
        return component.recentListUseCaseImplProvider.get();
    }

    /**
     * The recent screens' playback use case: the injectors pass it both to RecentCallsViewModel
     * (its playbackUseCase) and to the fragment's accountDomain.
     */
    public static com.milalia.eptt.android.domain.CallPlaybackUseCase createAccountDomain(AppComponent component) {
        // Returns the CallPlaybackUseCase singleton, built from the Dispatcher on first call.
        // CallPlaybackViewModel receives this same instance.
        return component.playbackUseCaseProvider.get();
    }

    public static com.milalia.eptt.android.domain.CallPlaybackUseCase accountDomain(AppComponent component) {
        // Same as createAccountDomain: both names reach one cached use case.
        return createAccountDomain(component);
    }

    public static app.channel.core.ChannelViewState createSessionRepository(AppComponent component) {
        // Returns the ChannelViewState singleton built from UiTunables and TxChannelController,
        // the same one every ChannelListViewModel receives.
        return component.channelViewStateProvider.get();
    }

    public final dagger.android.DispatchingAndroidInjector<Object> createInjectorFactory() {
        // A second name for androidInjector. Either way the caller gets an injector over the same
        // 23 provider objects.
        return androidInjector();
    }

    // Injector factories keyed by the class they inject; no entries are keyed by name.
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final dagger.android.DispatchingAndroidInjector<Object> androidInjector() {
        // The expected size matches the 23 put calls below. It is only a capacity hint, so a
        // different count still works, but keep it in step when adding an entry. The map keeps
        // insertion order. Each call to this method builds a fresh map and a fresh injector.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(23);
        // Keys are exact classes. The injector picks a factory by the runtime class of the object
        // passed to inject, so a subclass of a listed activity or fragment needs an entry of its
        // own.
        builder.put(PttActivity.class, pttActivityInjectorProvider);
        builder.put(MapButtonsFragment.class, mapButtonsFragmentInjectorProvider);
        builder.put(MapContextsFragment.class, mapContextsFragmentInjectorProvider);
        builder.put(MapConfigurationFragment.class, mapConfigurationFragmentInjectorProvider);
        // PttActivity and the three map fragments above use CoreServiceProvider objects.
        // DpadPttActivity and the seventeen d-pad screens from here through DpadExportFragment use
        // ExtraServiceProvider ones, and ViewHandlerActivity uses a ManagerServiceProvider.
        builder.put(DpadPttActivity.class, dpadPttActivityInjectorProvider);
        builder.put(DpadContactFragment.class, dpadContactFragmentInjectorProvider);
        builder.put(DpadMessageListFragment.class, dpadMessageListFragmentInjectorProvider);
        builder.put(DpadComposeFragment.class, dpadComposeFragmentInjectorProvider);
        builder.put(DpadChannelsFragment.class, dpadChannelsFragmentInjectorProvider);
        builder.put(DpadRecentFragment.class, dpadRecentFragmentInjectorProvider);
        builder.put(DpadPlayBackFragment.class, dpadPlayBackFragmentInjectorProvider);
        builder.put(DpadInCallScreenFragment.class, dpadInCallScreenFragmentInjectorProvider);
        builder.put(DpadImagePickerFragment.class, dpadImagePickerFragmentInjectorProvider);
        builder.put(DpadAudioPathFragment.class, dpadAudioPathFragmentInjectorProvider);
        builder.put(DpadEmailSupport.class, dpadEmailSupportInjectorProvider);
        builder.put(DpadAboutFragment.class, dpadAboutFragmentInjectorProvider);
        builder.put(DpadSettingsFragment.class, dpadSettingsFragmentInjectorProvider);
        builder.put(DpadActivationFragment.class, dpadActivationFragmentInjectorProvider);
        builder.put(DpadPttButtonSettingFragment.class, dpadPttButtonSettingFragmentInjectorProvider);
        builder.put(DpadPermissionFragment.class, dpadPermissionFragmentInjectorProvider);
        builder.put(DpadPermissionListFragment.class, dpadPermissionListFragmentInjectorProvider);
        builder.put(DpadExportFragment.class, dpadExportFragmentInjectorProvider);
        builder.put(ViewHandlerActivity.class, viewHandlerActivityInjectorProvider);
        // build() fixes the entries in put order. With 23 distinct class keys it succeeds; a class
        // put twice would make Guava's build() throw IllegalArgumentException.
        ImmutableMap injectorFactories = builder.build();
        ImmutableMap injectorFactoriesByName = ImmutableMap.of();
        // The DispatchingAndroidInjector looks up a factory in these maps each time inject is
        // called. When no entry matches the object's class, inject throws
        // IllegalArgumentException, so any activity or fragment not listed above fails at that
        // call.
        return dagger.android.DispatchingAndroidInjector_Factory.newInstance(injectorFactories, injectorFactoriesByName);
    }
}
