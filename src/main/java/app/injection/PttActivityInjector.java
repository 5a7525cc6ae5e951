/*
 * Injects a PttActivity and builds the class-to-factory table used to inject the objects created
 * under it. The constructor creates 22 ScopedProviders, each tied to this injector and to a
 * distinct index from 0 to 21. createInjectorMap joins them with 49 injector-factory providers
 * held by AppComponent into one 71-entry map and wraps it in a new DispatchingAndroidInjector.
 * inject hands the activity such an injector and fills its other fields from AppComponent
 * providers. Other injectors, such as the one for AddContactToGroupFragment, call
 * createInjectorMap too, so the activity and those fragments dispatch through equal tables.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;
import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.domain.FatalCrashUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TimeChangedUseCase;
import com.milalia.eptt.android.domain.WakeLockUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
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
import com.milalia.eptt.android.managers.AppOrientationManager;
import com.milalia.eptt.android.managers.ViewPagerManager;
import com.milalia.eptt.android.messaging.MessageRepo;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.sdklisteners.CallEventListener;
import com.milalia.eptt.android.sdklisteners.ChannelSelectorEventListener;
import com.milalia.eptt.android.settings.SettingsFragment;
import com.milalia.eptt.android.util.SnackBarUtil;
import com.taitradio.eptt.android.ui.PttActivity;
import com.taitradio.eptt.android.ui.dpad.DpadPttActivity;

import app.fragment.AppFragment;
import app.fragment.AppFragmentBase;
import app.widget2.AppWidget;
import app.base5.BaseService;
import app.channel.core.CallNameResolver;
import app.base4.BaseChatActivity;
import app.base4.BaseViewComponent;
import app.core.AcraInitializer;
import app.core.NetworkOnlineMonitor;
import app.core.PermissionRegistration;
import app.core.StateProbe;
import app.core.StatusWidgetManager;
import app.core.ViewState2;
import app.dialog.DialogHelper;
import app.settings.PttBaseDialog;
import app.settings.PttBaseFragment;
import app.dispatch.Dispatcher;
import app.ui.dpad.DpadBaseActivity;
import app.dpad3.DpadFragmentCompat;
import app.dpad4.DpadHandler;
import app.dpad.legacy.DpadLegacyBase;
import app.dpad2.NavigationBase;
import dpad.base.DpadBaseScreen;
import app.dpad.base.BaseDpadScreen;
import base.EpttBaseActivity;
import base.EpttBaseService;
import app.talnedor.base.BaseEpttComponent;
import app.talnedor.base.BaseServiceHelper;
import activities.BaseHostActivity;
import activities.BaseViewModel;
import app.intent.IntentProcessor;
import app.permission.PermissionController;
import app.base2.BasePlaybackFragment;
import app.messaging.state.GroupMessagePolicy;
import app.base3.PttBaseActivity;
import app.base3.PttBaseService;
import app.base.BaseController;
import app.tunables.UiTunables;
import app.viewstate.ViewStateController;
import app.touch.ESChatWidgetController;
import launcher.ActivityClassResolver;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import com.milalia.eptt.android.domain.ContactListUseCase;
import ui.menu.InCallNavigator;
import app.core.SignOutNavigator;

public final class PttActivityInjector implements dagger.android.AndroidInjector {
    /**
     * self is simply this, exposed as a field; field initializers run before the constructor body,
     * so it is already set when the providers below receive this.
     */
    public final PttActivityInjector self = this;
    /**
     * Supplies the activity's dependencies and 49 of the 71 entries in createInjectorMap; it is
     * also read on every inject call, not just at construction.
     */
    public final AppComponent appComponent;
    /**
     * These 22 providers are the table entries owned by this injector rather than by AppComponent.
     * Each is created once in the constructor and reused by every map that createInjectorMap
     * builds, so any state a ScopedProvider keeps lasts as long as this injector.
     */
    public final ScopedProvider activationFragmentProvider;
    public final ScopedProvider splashFragmentProvider;
    public final ScopedProvider oauthFragmentProvider;
    public final ScopedProvider aboutFragmentProvider;
    public final ScopedProvider actFragmentProvider;
    public final ScopedProvider legalNoticesFragmentProvider;
    public final ScopedProvider emailSupportFragmentProvider;
    public final ScopedProvider playBackFragmentProvider;
    public final ScopedProvider createGroupFragmentProvider;
    public final ScopedProvider tabFragmentProvider;
    public final ScopedProvider expandedCallWidgetFragmentProvider;
    public final ScopedProvider addContactToGroupFragmentProvider;
    public final ScopedProvider imagePickerFragmentProvider;
    public final ScopedProvider audioPathWidgetFragmentProvider;
    public final ScopedProvider messageComposeFragmentProvider;
    public final ScopedProvider viewImageFragmentProvider;
    public final ScopedProvider settingsFragmentProvider;
    public final ScopedProvider mapFragmentProvider;
    public final ScopedProvider pttButtonSettingFragmentProvider;
    public final ScopedProvider permissionFragmentProvider;
    public final ScopedProvider permissionListFragmentProvider;
    public final ScopedProvider messageExportFragmentProvider;

    /**
     * Each provider gets this injector and an index. The 22 indices cover 0 through 21 once each,
     * in an order that does not follow the field order (activation is 10, tab is 0). A repeated
     * index would give two fragment classes providers built from identical arguments.
     */
    public PttActivityInjector(AppComponent appComponent) {
        this.appComponent = appComponent;
        this.activationFragmentProvider = new ScopedProvider(this, 10);
        this.splashFragmentProvider = new ScopedProvider(this, 14);
        this.oauthFragmentProvider = new ScopedProvider(this, 15);
        this.aboutFragmentProvider = new ScopedProvider(this, 16);
        this.actFragmentProvider = new ScopedProvider(this, 17);
        this.legalNoticesFragmentProvider = new ScopedProvider(this, 18);
        this.emailSupportFragmentProvider = new ScopedProvider(this, 19);
        this.playBackFragmentProvider = new ScopedProvider(this, 20);
        this.createGroupFragmentProvider = new ScopedProvider(this, 21);
        this.tabFragmentProvider = new ScopedProvider(this, 0);
        this.expandedCallWidgetFragmentProvider = new ScopedProvider(this, 1);
        this.addContactToGroupFragmentProvider = new ScopedProvider(this, 2);
        this.imagePickerFragmentProvider = new ScopedProvider(this, 3);
        this.audioPathWidgetFragmentProvider = new ScopedProvider(this, 4);
        this.messageComposeFragmentProvider = new ScopedProvider(this, 5);
        this.viewImageFragmentProvider = new ScopedProvider(this, 6);
        this.settingsFragmentProvider = new ScopedProvider(this, 7);
        this.mapFragmentProvider = new ScopedProvider(this, 8);
        this.pttButtonSettingFragmentProvider = new ScopedProvider(this, 9);
        this.permissionFragmentProvider = new ScopedProvider(this, 11);
        this.permissionListFragmentProvider = new ScopedProvider(this, 12);
        this.messageExportFragmentProvider = new ScopedProvider(this, 13);
    }

    /**
     * Assigns 50 activity fields in one pass and keeps two more provider results only in locals;
     * it calls no method on the activity, so nothing it stores is used until the activity runs its
     * own code.
     */
    @Override
    public final void inject(Object target) {
        // The cast fails with ClassCastException for anything but a PttActivity, before any field
        // is written.
        PttActivity activity = (PttActivity) target;
        // A new DispatchingAndroidInjector is built on every inject call, but the ScopedProviders
        // inside it are this injector's shared fields.
        activity.androidInjector = createInjectorMap();
        // Fields are assigned one at a time in this order, so an exception from any get or cast
        // leaves the fields above it set and those below it untouched.
        activity.launcher = appComponent.activityClassResolverProvider.get();
        // eschatFactory and viewModelFactory each take their own get from
        // viewModelFactoryProvider.
        activity.eschatFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        activity.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        // The permission controller, registration and queue come from three separate providers;
        // inject only stores them and links them in no way.
        activity.permissionController = (PermissionController) appComponent.permissionControllerProvider.get();
        activity.permissionUseCase = appComponent.permissionRegistrationProvider.get();
        activity.permissionQueueUseCase = (PermissionQueueUseCase) appComponent.permissionQueueUseCaseProvider.get();
        activity.dialogFactory = appComponent.dialogHelperProvider.get();
        // Both providers are read again below: callManagerUseCaseProvider also fills callManager,
        // and each of the two is passed, through a fresh get call, to the widget controller.
        activity.commonUseCase = appComponent.commonUseCaseProvider.get();
        activity.callManagerUseCase = appComponent.callManagerUseCaseProvider.get();
        activity.dialogUseCase = (DialogUseCase) appComponent.dialogUseCaseProvider.get();
        activity.uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();
        // connectionUseCase comes from the static AppComponent.createDomainService rather than
        // from a provider field.
        activity.connectionUseCase = AppComponent.createDomainService(appComponent);
        activity.fatalCrashUseCase = (FatalCrashUseCase) appComponent.fatalCrashUseCaseProvider.get();
        // stateProbeProvider fills both messageUC here and textMessageUseCase further down, with
        // one get each.
        activity.messageUC = appComponent.stateProbeProvider.get();
        activity.navigation = appComponent.eschatNavigationProvider.get();
        activity.viewStateManager = appComponent.viewStateControllerProvider.get();
        activity.eventLogger = appComponent.eventLoggerProvider.get();
        // Resolved through the provider only; the instance is not kept.
        TimeChangedUseCase timeChangedUseCase = (TimeChangedUseCase) appComponent.timeChangedUseCaseProvider.get();
        activity.channelSelectorEventListener = appComponent.channelSelectorEventListenerProvider.get();
        // messagingListener is filled from messageRepoProvider; like every other field here it is
        // only stored, and no listener is registered during inject.
        activity.messagingListener = appComponent.messageRepoProvider.get();
        // contactListUseCaseProvider is read twice: here for callStateUseCase and again inside the
        // CallNameResolver built for the widget controller.
        activity.callStateUseCase = appComponent.contactListUseCaseProvider.get();
        activity.acraUsc = appComponent.acraInitializerProvider.get();
        activity.intentProcessor = (IntentProcessor) appComponent.intentProcessorProvider.get();
        activity.groupListUseCase = (GroupListUseCase) appComponent.groupListUseCaseProvider.get();
        activity.textMessageUseCase = appComponent.stateProbeProvider.get();
        activity.callManager = appComponent.callManagerUseCaseProvider.get();
        activity.appOrienMng = appComponent.appOrientationManagerProvider.get();
        // The widget controller is constructed here instead of obtained from a provider, so every
        // inject call creates a new ESChatWidgetController and a new CallNameResolver. Its four
        // arguments come from the common use case, call manager use case, view-state controller
        // and contact list use case providers, in that order.
        activity.callWidgetHelper = new ESChatWidgetController(appComponent.commonUseCaseProvider.get(), appComponent.callManagerUseCaseProvider.get(), appComponent.viewStateControllerProvider.get(), new CallNameResolver(appComponent.contactListUseCaseProvider.get()));
        // A provider yielding something other than a Dispatcher would fail here with
        // ClassCastException, leaving the activity partly injected.
        activity.dispatcher = (Dispatcher) appComponent.dispatcherProvider.get();
        activity.orientationManager = (OrientationManager) appComponent.orientationManagerProvider.get();
        activity.channelListUseCase = (ChannelListUseCase) appComponent.channelListUseCaseProvider.get();
        activity.inCallScreenNav = appComponent.inCallNavigatorProvider.get();
        activity.vpm = appComponent.viewPagerManagerProvider.get();
        activity.eschatEventListener = appComponent.eschatEventListenerProvider.get();
        // backgroundUseCase is filled from audioPathControllerProvider.
        activity.backgroundUseCase = appComponent.audioPathControllerProvider.get();
        activity.snackbarUtil = appComponent.snackBarUtilProvider.get();
        // activationUseCase comes from signOutNavigatorProvider, and intentUsc below from
        // callPermissionHandlerProvider.
        activity.activationUseCase = appComponent.signOutNavigatorProvider.get();
        activity.intentUsc = appComponent.callPermissionHandlerProvider.get();
        activity.wakeLockUseCase = (WakeLockUseCase) appComponent.wakeLockUseCaseProvider.get();
        activity.networkUseCase = appComponent.networkOnlineMonitorProvider.get();
        activity.oauthUseCase = appComponent.oauthStateCheckerProvider.get();
        activity.emergencyUseCase = (EmergencyUseCase) appComponent.emergencyUseCaseProvider.get();
        activity.callManagerListener = appComponent.callManagerEventListenerProvider.get();
        // Resolved through the provider only; the instance is not kept.
        CallEventListener callEventListener = (CallEventListener) appComponent.callEventListenerProvider.get();
        activity.chatScreenHolder = appComponent.chatScreenHolderProvider.get();
        activity.featureManager = appComponent.featureManagerProvider.get();
        // backPressUseCase is filled from viewState2Provider, the same provider
        // AddContactToGroupFragmentInjector uses for its backPressUseCase.
        activity.backPressUseCase = appComponent.viewState2Provider.get();
        // orientationUseCase is filled from refreshPresenceUseCaseProvider, and callEndedUseCase
        // below from cachedCallUseCaseProvider.
        activity.orientationUseCase = appComponent.refreshPresenceUseCaseProvider.get();
        activity.callEndedUseCase = appComponent.cachedCallUseCaseProvider.get();
        activity.showWidgetManager = appComponent.statusWidgetManagerProvider.get();
        activity.grpMessagingBlocked = appComponent.groupMessagePolicyProvider.get();
    }

    // Maps every injectable class to the provider of its injector factory.
    public final dagger.android.DispatchingAndroidInjector createInjectorMap() {
        // 71 matches the number of put calls below. It only presizes the builder: more entries
        // still work, but the hint should be updated with the list.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(71);
        // Entries from here through EpttBaseService take their providers from AppComponent; the 22
        // after them use this injector's ScopedProviders. Guava's ImmutableMap.Builder.build
        // throws IllegalArgumentException on a repeated key, so each class may appear only once;
        // the 71 keys here are all distinct.
        builder.put(PttActivity2.class, appComponent.pttActivity2InjectorProvider);
        builder.put(PttBaseActivity.class, appComponent.pttBaseActivityInjectorProvider);
        builder.put(BasePlaybackFragment.class, appComponent.basePlaybackFragmentInjectorProvider);
        builder.put(BaseChatActivity.class, appComponent.baseChatActivityInjectorProvider);
        builder.put(BaseHostActivity.class, appComponent.baseHostActivityInjectorProvider);
        builder.put(PttBaseDialog.class, appComponent.pttBaseDialogInjectorProvider);
        builder.put(AppFragment.class, appComponent.appFragmentInjectorProvider);
        builder.put(BaseEpttComponent.class, appComponent.baseEpttComponentInjectorProvider);
        builder.put(EpttBaseActivity.class, appComponent.epttBaseActivityInjectorProvider);
        // PttActivity itself is a key, mapped to AppComponent's pttActivityInjectorProvider rather
        // than to this object.
        builder.put(PttActivity.class, appComponent.pttActivityInjectorProvider);
        builder.put(MapButtonsFragment.class, appComponent.mapButtonsFragmentInjectorProvider);
        builder.put(MapContextsFragment.class, appComponent.mapContextsFragmentInjectorProvider);
        builder.put(MapConfigurationFragment.class, appComponent.mapConfigurationFragmentInjectorProvider);
        // DpadPttActivity2 through DpadExportFragment are the d-pad classes; all of their
        // factories come from AppComponent, none from the ScopedProviders here.
        builder.put(DpadPttActivity2.class, appComponent.dPadPttActivity2InjectorProvider);
        builder.put(NavigationBase.class, appComponent.navigationBaseInjectorProvider);
        builder.put(DpadFragmentCompat.class, appComponent.dpadFragmentCompatInjectorProvider);
        builder.put(DpadBaseActivity.class, appComponent.dpadBaseActivityInjectorProvider);
        builder.put(DpadLegacyBase.class, appComponent.dpadLegacyBaseInjectorProvider);
        builder.put(DpadHandler.class, appComponent.dpadHandlerInjectorProvider);
        builder.put(DpadBaseScreen.class, appComponent.dpadBaseScreenInjectorProvider);
        builder.put(DpadPttActivity.class, appComponent.dpadPttActivityInjectorProvider);
        builder.put(BaseDpadScreen.class, appComponent.baseDpadScreenInjectorProvider);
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
        // BaseService through EpttBaseService register services, an AppWidget, controller,
        // view-model and helper classes alongside activities and fragments; the map's class keys
        // put no limit on what kind of object can be listed.
        builder.put(BaseService.class, appComponent.baseServiceInjectorProvider);
        builder.put(PttBaseService.class, appComponent.pttBaseServiceInjectorProvider);
        builder.put(AppWidget.class, appComponent.appWidgetInjectorProvider);
        builder.put(BaseController.class, appComponent.baseControllerInjectorProvider);
        builder.put(BaseViewComponent.class, appComponent.baseViewComponentInjectorProvider);
        builder.put(BaseViewModel.class, appComponent.baseViewModelInjectorProvider);
        builder.put(PttBaseFragment.class, appComponent.pttBaseFragmentInjectorProvider);
        builder.put(AppFragmentBase.class, appComponent.appFragmentBaseInjectorProvider);
        builder.put(BaseServiceHelper.class, appComponent.baseServiceHelperInjectorProvider);
        builder.put(EpttBaseService.class, appComponent.epttBaseServiceInjectorProvider);
        // The index order of these values is 10, then 14 to 21, then 0 to 9, then 11 to 13,
        // matching the constructor's assignments field by field.
        builder.put(ActivationFragment.class, activationFragmentProvider);
        builder.put(SplashFragment.class, splashFragmentProvider);
        builder.put(OauthFragment.class, oauthFragmentProvider);
        builder.put(AboutFragment.class, aboutFragmentProvider);
        builder.put(ActFragment.class, actFragmentProvider);
        builder.put(LegalNoticesFragment.class, legalNoticesFragmentProvider);
        builder.put(EmailSupportFragment.class, emailSupportFragmentProvider);
        builder.put(PlayBackFragment.class, playBackFragmentProvider);
        builder.put(CreateGroupFragment.class, createGroupFragmentProvider);
        builder.put(TabFragment.class, tabFragmentProvider);
        builder.put(ExpandedCallWidgetFragment.class, expandedCallWidgetFragmentProvider);
        builder.put(AddContactToGroupFragment.class, addContactToGroupFragmentProvider);
        builder.put(ImagePickerFragment.class, imagePickerFragmentProvider);
        builder.put(AudioPathWidgetFragment.class, audioPathWidgetFragmentProvider);
        builder.put(MessageComposeFragment.class, messageComposeFragmentProvider);
        builder.put(ViewImageFragment.class, viewImageFragmentProvider);
        builder.put(SettingsFragment.class, settingsFragmentProvider);
        builder.put(MapFragment.class, mapFragmentProvider);
        builder.put(PTTButtonSettingFragment.class, pttButtonSettingFragmentProvider);
        builder.put(PermissionFragment.class, permissionFragmentProvider);
        builder.put(PermissionListFragment.class, permissionListFragmentProvider);
        builder.put(MessageExportFragment.class, messageExportFragmentProvider);
        // The first map holds the 71 class-keyed entries, and the second, string-keyed map is left
        // empty. dagger.android's DispatchingAndroidInjector looks up the exact runtime class name
        // of the object being injected. A subclass of a registered base class therefore gets no
        // entry unless it is listed itself, and injecting an unlisted object throws
        // IllegalArgumentException.
        return dagger.android.DispatchingAndroidInjector_Factory.newInstance(builder.build(), ImmutableMap.of());
    }
}
