/*
 * Injects a PttActivity2 and builds the class-keyed DispatchingAndroidInjector stored on it. The
 * constructor creates 22 SwitchingProvider3 instances, each tied back to this registry through the
 * self field and given a distinct index. createFactory joins those 22 providers with 49 provider
 * fields taken from the AppComponent into one ImmutableMap keyed by class, then wraps the map in a
 * new DispatchingAndroidInjector. inject casts its argument to PttActivity2, stores that injector
 * in androidInjector, and fills the other fields from AppComponent providers, except the widget
 * controller, which it constructs directly.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.fragment.AppFragment;
import app.fragment.AppFragmentBase;
import app.widget2.AppWidget;
import app.base5.BaseService;
import app.base2.BasePlaybackFragment;
import app.channel.core.CallNameResolver;
import app.base4.BaseChatActivity;
import app.base4.BaseViewComponent;
import app.core.AcraInitializer;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.NetworkOnlineMonitor;
import app.core.PermissionRegistration;
import app.core.StateProbe;
import app.core.StatusWidgetManager;
import app.dialog.DialogHelper;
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
import activities.BaseHostActivity;
import activities.BaseViewModel;
import app.dpad2.NavigationBase;
import app.permission.PermissionController;
import app.messaging.state.GroupMessagePolicy;
import app.base3.PttBaseActivity;
import app.base3.PttBaseService;
import app.settings.PttBaseDialog;
import app.settings.PttBaseFragment;
import app.base.BaseController;
import app.viewstate.ViewStateController;
import app.touch.ESChatWidgetController;
import com.google.common.collect.ImmutableMap;
import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.domain.ContactListUseCase;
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
import com.milalia.eptt.android.messaging.MessageRepo;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.sdklisteners.CallEventListener;
import com.milalia.eptt.android.sdklisteners.ChannelSelectorEventListener;
import com.milalia.eptt.android.settings.SettingsFragment;
import com.taitradio.eptt.android.ui.PttActivity;
import com.taitradio.eptt.android.ui.dpad.DpadPttActivity;

public final class FragmentInjectorRegistry implements dagger.android.AndroidInjector {
    /**
     * Field initializers run before the constructor body, so self already refers to this registry
     * when the constructor passes it to each SwitchingProvider3; it always holds the same
     * reference as this.
     */
    public final FragmentInjectorRegistry self = this;
    /**
     * Source of every provider field read by inject and createFactory; it is fixed at
     * construction.
     */
    public final AppComponent component;
    /**
     * Each SwitchingProvider3 below is created once per registry and placed into every map that
     * createFactory builds, so all activities injected by one registry share these 22 provider
     * objects.
     */
    public final SwitchingProvider3 splashFragment;
    public final SwitchingProvider3 playBackFragment;
    public final SwitchingProvider3 tabFragment;
    public final SwitchingProvider3 createGroupFragment;
    public final SwitchingProvider3 expandedCallWidgetFragment;
    public final SwitchingProvider3 imagePickerFragment;
    public final SwitchingProvider3 audioPathWidgetFragment;
    public final SwitchingProvider3 messageComposeFragment;
    public final SwitchingProvider3 viewImageFragment;
    public final SwitchingProvider3 settingsFragment;
    public final SwitchingProvider3 mapFragment;
    public final SwitchingProvider3 pttButtonSettingFragment;
    public final SwitchingProvider3 activationFragment;
    public final SwitchingProvider3 permissionFragment;
    public final SwitchingProvider3 permissionListFragment;
    public final SwitchingProvider3 messageExportFragment;
    public final SwitchingProvider3 oauthFragment;
    public final SwitchingProvider3 aboutFragment;
    public final SwitchingProvider3 actFragment;
    public final SwitchingProvider3 emailSupportFragment;
    public final SwitchingProvider3 addContactToGroupFragment;
    public final SwitchingProvider3 legalNoticesFragment;

    /**
     * Indexes are assigned out of order but cover 0 to 21 with none repeated; for example,
     * activationFragment gets 10 and tabFragment gets 0. A new fragment provider needs an unused
     * index here, a field above and a matching put in createFactory, or the injector built there
     * has no entry for that fragment class.
     */
    public FragmentInjectorRegistry(AppComponent component) {
        this.component = component;
        // The integer is the only constructor argument that differs between these providers; self
        // is the same for all 22.
        this.activationFragment = new SwitchingProvider3(this.self, 10);
        this.splashFragment = new SwitchingProvider3(this.self, 14);
        this.oauthFragment = new SwitchingProvider3(this.self, 15);
        this.aboutFragment = new SwitchingProvider3(this.self, 16);
        this.actFragment = new SwitchingProvider3(this.self, 17);
        this.legalNoticesFragment = new SwitchingProvider3(this.self, 18);
        this.emailSupportFragment = new SwitchingProvider3(this.self, 19);
        this.playBackFragment = new SwitchingProvider3(this.self, 20);
        this.createGroupFragment = new SwitchingProvider3(this.self, 21);
        this.tabFragment = new SwitchingProvider3(this.self, 0);
        this.expandedCallWidgetFragment = new SwitchingProvider3(this.self, 1);
        this.addContactToGroupFragment = new SwitchingProvider3(this.self, 2);
        this.imagePickerFragment = new SwitchingProvider3(this.self, 3);
        this.audioPathWidgetFragment = new SwitchingProvider3(this.self, 4);
        this.messageComposeFragment = new SwitchingProvider3(this.self, 5);
        this.viewImageFragment = new SwitchingProvider3(this.self, 6);
        this.settingsFragment = new SwitchingProvider3(this.self, 7);
        this.mapFragment = new SwitchingProvider3(this.self, 8);
        this.pttButtonSettingFragment = new SwitchingProvider3(this.self, 9);
        this.permissionFragment = new SwitchingProvider3(this.self, 11);
        this.permissionListFragment = new SwitchingProvider3(this.self, 12);
        this.messageExportFragment = new SwitchingProvider3(this.self, 13);
    }

    @Override
    public final void inject(Object instance) {
        // The cast requires a PttActivity2; any other instance throws ClassCastException before a
        // single field is set, so a failed call leaves the object untouched.
        PttActivity2 activity = (PttActivity2) instance;
        // Gets a fresh DispatchingAndroidInjector from createFactory on every injection, so no two
        // activities share a map object.
        activity.androidInjector = this.createFactory();
        activity.launcher = this.component.activityClassResolverProvider.get();
        // eschatFactory and viewModelFactory are filled by two separate get() calls on the same
        // provider; whether they hold the same object depends on that provider's scoping.
        activity.eschatFactory = (ViewModelProvider.Factory) this.component.viewModelFactoryProvider.get();
        activity.viewModelFactory = (ViewModelProvider.Factory) this.component.viewModelFactoryProvider.get();
        activity.permissionController = this.component.permissionControllerProvider.get();
        activity.permissionUseCase = this.component.permissionRegistrationProvider.get();
        activity.permissionQueueUseCase = this.component.permissionQueueUseCaseProvider.get();
        activity.dialogFactory = this.component.dialogHelperProvider.get();
        activity.commonUseCase = this.component.commonUseCaseProvider.get();
        // callManagerUseCase here and callManager further down come from the same provider, just
        // as messageUC and textMessageUseCase both come from stateProbeProvider.
        activity.callManagerUseCase = this.component.callManagerUseCaseProvider.get();
        activity.dialogUseCase = this.component.dialogUseCaseProvider.get();
        activity.uiTunables = this.component.uiTunablesProvider.get();
        // Produced by a static AppComponent factory that is given the component, instead of by a
        // provider field.
        activity.connectionUseCase = AppComponent.createDomainService(this.component);
        activity.fatalCrashUseCase = this.component.fatalCrashUseCaseProvider.get();
        activity.messageUC = this.component.stateProbeProvider.get();
        activity.navigation = this.component.eschatNavigationProvider.get();
        activity.viewStateManager = this.component.viewStateControllerProvider.get();
        activity.eventLogger = this.component.eventLoggerProvider.get();
        TimeChangedUseCase timeChangedUseCase = this.component.timeChangedUseCaseProvider.get();
        activity.channelSelectorEventListener = this.component.channelSelectorEventListenerProvider.get();
        activity.messagingListener = this.component.messageRepoProvider.get();
        // Field names here often differ from the provider that fills them, so check the provider
        // to learn what a field holds; for example, callStateUseCase is filled from
        // contactListUseCaseProvider and messageUC from stateProbeProvider.
        activity.callStateUseCase = this.component.contactListUseCaseProvider.get();
        activity.acraUsc = this.component.acraInitializerProvider.get();
        activity.intentProcessor = this.component.intentProcessorProvider.get();
        activity.groupListUseCase = this.component.groupListUseCaseProvider.get();
        activity.textMessageUseCase = this.component.stateProbeProvider.get();
        activity.callManager = this.component.callManagerUseCaseProvider.get();
        activity.appOrienMng = this.component.appOrientationManagerProvider.get();
        // Assembled with new rather than taken from a provider, so every inject call creates a
        // fresh ESChatWidgetController and CallNameResolver. The arguments are, in order, the
        // common use case, the call manager use case, the view state controller, and a
        // CallNameResolver wrapped around the contact list use case; their get() calls run left to
        // right, with the contact list fetched last.
        activity.callWidgetHelper = new ESChatWidgetController(this.component.commonUseCaseProvider.get(), this.component.callManagerUseCaseProvider.get(), this.component.viewStateControllerProvider.get(), new CallNameResolver(this.component.contactListUseCaseProvider.get()));
        activity.dispatcher = this.component.dispatcherProvider.get();
        activity.orientationManager = this.component.orientationManagerProvider.get();
        activity.channelListUseCase = this.component.channelListUseCaseProvider.get();
        // inCallScreenNav is filled from the inCallNavigator provider.
        activity.inCallScreenNav = this.component.inCallNavigatorProvider.get();
        activity.vpm = this.component.viewPagerManagerProvider.get();
        activity.eschatEventListener = this.component.eschatEventListenerProvider.get();
        // backgroundUseCase holds the value from the audio path controller provider,
        // activationUseCase the sign-out navigator's and intentUsc the call permission handler's,
        // so a field's name does not show its type.
        activity.backgroundUseCase = this.component.audioPathControllerProvider.get();
        activity.snackbarUtil = this.component.snackBarUtilProvider.get();
        activity.activationUseCase = this.component.signOutNavigatorProvider.get();
        activity.intentUsc = this.component.callPermissionHandlerProvider.get();
        activity.wakeLockUseCase = this.component.wakeLockUseCaseProvider.get();
        activity.networkUseCase = this.component.networkOnlineMonitorProvider.get();
        activity.oauthUseCase = this.component.oauthStateCheckerProvider.get();
        activity.emergencyUseCase = this.component.emergencyUseCaseProvider.get();
        activity.callManagerListener = this.component.callManagerEventListenerProvider.get();
        CallEventListener callEventListener = this.component.callEventListenerProvider.get();
        activity.chatScreenHolder = this.component.chatScreenHolderProvider.get();
        activity.backPressUseCase = this.component.viewState2Provider.get();
        // orientationUseCase is filled from refreshPresenceUseCaseProvider, callEndedUseCase from
        // cachedCallUseCaseProvider and, below, grpMessagingBlocked from
        // groupMessagePolicyProvider.
        activity.orientationUseCase = this.component.refreshPresenceUseCaseProvider.get();
        activity.callEndedUseCase = this.component.cachedCallUseCaseProvider.get();
        activity.showWidgetManager = this.component.statusWidgetManagerProvider.get();
        activity.grpMessagingBlocked = this.component.groupMessagePolicyProvider.get();
    }

    /**
     * Builds the table a DispatchingAndroidInjector uses to choose an injector factory from the
     * runtime class of the object being injected. Each call makes a new builder, map and injector,
     * while the provider objects placed inside are the same ones on every call.
     */
    public final dagger.android.DispatchingAndroidInjector createFactory() {
        // 71 is the exact number of entries.
        // Guava treats the expected size only as a capacity hint, so a wrong count does not throw.
        ImmutableMap.Builder mapBuilder = ImmutableMap.builderWithExpectedSize(71);

        // ImmutableMap's build throws IllegalArgumentException if any class is put twice, so each
        // key may appear only once across both groups; insertion order does not affect lookups,
        // which go by key.
        mapBuilder.put(PttActivity2.class, component.pttActivity2Provider);
        // This first group of 49 entries stores references to the AppComponent's own provider
        // fields, not copies of them.
        mapBuilder.put(PttBaseActivity.class, component.pttBaseActivityProvider);
        mapBuilder.put(BasePlaybackFragment.class, component.basePlaybackFragmentProvider);
        mapBuilder.put(BaseChatActivity.class, component.baseChatActivityProvider);
        mapBuilder.put(BaseHostActivity.class, component.baseHostActivityProvider);
        mapBuilder.put(PttBaseDialog.class, component.pttBaseDialogProvider);
        mapBuilder.put(AppFragment.class, component.appFragmentProvider);
        mapBuilder.put(BaseEpttComponent.class, component.baseEpttComponentProvider);
        mapBuilder.put(EpttBaseActivity.class, component.epttBaseActivityProvider);
        mapBuilder.put(PttActivity.class, component.pttActivityProvider);
        mapBuilder.put(MapButtonsFragment.class, component.mapButtonsFragmentProvider);
        mapBuilder.put(MapContextsFragment.class, component.mapContextsFragmentProvider);
        mapBuilder.put(MapConfigurationFragment.class, component.mapConfigurationFragmentProvider);
        mapBuilder.put(DpadPttActivity2.class, component.dpadPttActivity2Provider);
        mapBuilder.put(NavigationBase.class, component.navigationBaseProvider);
        mapBuilder.put(DpadFragmentCompat.class, component.dpadFragmentCompatProvider);
        mapBuilder.put(DpadBaseActivity.class, component.dpadBaseActivityProvider);
        mapBuilder.put(DpadLegacyBase.class, component.dpadLegacyBaseProvider);
        mapBuilder.put(DpadHandler.class, component.dpadHandlerProvider);
        mapBuilder.put(DpadBaseScreen.class, component.dpadBaseScreenProvider);
        mapBuilder.put(DpadPttActivity.class, component.dpadPttActivityProvider);
        mapBuilder.put(BaseDpadScreen.class, component.baseDpadScreenProvider);
        mapBuilder.put(DpadContactFragment.class, component.dpadContactFragmentProvider);
        mapBuilder.put(DpadMessageListFragment.class, component.dpadMessageListFragmentProvider);
        mapBuilder.put(DpadComposeFragment.class, component.dpadComposeFragmentProvider);
        mapBuilder.put(DpadChannelsFragment.class, component.dpadChannelsFragmentProvider);
        mapBuilder.put(DpadRecentFragment.class, component.dpadRecentFragmentProvider);
        mapBuilder.put(DpadPlayBackFragment.class, component.dpadPlayBackFragmentProvider);
        mapBuilder.put(DpadInCallScreenFragment.class, component.dpadInCallScreenFragmentProvider);
        mapBuilder.put(DpadImagePickerFragment.class, component.dpadImagePickerFragmentProvider);
        mapBuilder.put(DpadAudioPathFragment.class, component.dpadAudioPathFragmentProvider);
        mapBuilder.put(DpadEmailSupport.class, component.dpadEmailSupportProvider);
        mapBuilder.put(DpadAboutFragment.class, component.dpadAboutFragmentProvider);
        mapBuilder.put(DpadSettingsFragment.class, component.dpadSettingsFragmentProvider);
        mapBuilder.put(DpadActivationFragment.class, component.dpadActivationFragmentProvider);
        mapBuilder.put(DpadPttButtonSettingFragment.class, component.dpadPttButtonSettingFragmentProvider);
        mapBuilder.put(DpadPermissionFragment.class, component.dpadPermissionFragmentProvider);
        mapBuilder.put(DpadPermissionListFragment.class, component.dpadPermissionListFragmentProvider);
        mapBuilder.put(DpadExportFragment.class, component.dpadExportFragmentProvider);
        // Keys are not limited to activities and fragments: service, widget, controller, view
        // component and view model base types are registered too.
        mapBuilder.put(BaseService.class, component.baseServiceProvider);
        mapBuilder.put(PttBaseService.class, component.pttBaseServiceProvider);
        mapBuilder.put(AppWidget.class, component.appWidgetProvider);
        mapBuilder.put(BaseController.class, component.baseControllerProvider);
        mapBuilder.put(BaseViewComponent.class, component.baseViewComponentProvider);
        mapBuilder.put(BaseViewModel.class, component.baseViewModelProvider);
        mapBuilder.put(PttBaseFragment.class, component.pttBaseFragmentProvider);
        mapBuilder.put(AppFragmentBase.class, component.appFragmentBaseProvider);
        mapBuilder.put(BaseServiceHelper.class, component.baseServiceHelperProvider);
        mapBuilder.put(EpttBaseService.class, component.epttBaseServiceProvider);

        // Fragment providers owned by this injector
        mapBuilder.put(ActivationFragment.class, activationFragment);
        // Each fragment class in this second group of 22 maps to the SwitchingProvider3 field of
        // matching name made in the constructor; for example, SplashFragment maps to
        // splashFragment, built with index 14. The 49 entries above plus these 22 make up the full
        // map.
        mapBuilder.put(SplashFragment.class, splashFragment);
        mapBuilder.put(OauthFragment.class, oauthFragment);
        mapBuilder.put(AboutFragment.class, aboutFragment);
        mapBuilder.put(ActFragment.class, actFragment);
        mapBuilder.put(LegalNoticesFragment.class, legalNoticesFragment);
        mapBuilder.put(EmailSupportFragment.class, emailSupportFragment);
        mapBuilder.put(PlayBackFragment.class, playBackFragment);
        mapBuilder.put(CreateGroupFragment.class, createGroupFragment);
        mapBuilder.put(TabFragment.class, tabFragment);
        mapBuilder.put(ExpandedCallWidgetFragment.class, expandedCallWidgetFragment);
        mapBuilder.put(AddContactToGroupFragment.class, addContactToGroupFragment);
        mapBuilder.put(ImagePickerFragment.class, imagePickerFragment);
        mapBuilder.put(AudioPathWidgetFragment.class, audioPathWidgetFragment);
        mapBuilder.put(MessageComposeFragment.class, messageComposeFragment);
        mapBuilder.put(ViewImageFragment.class, viewImageFragment);
        mapBuilder.put(SettingsFragment.class, settingsFragment);
        mapBuilder.put(MapFragment.class, mapFragment);
        mapBuilder.put(PTTButtonSettingFragment.class, pttButtonSettingFragment);
        mapBuilder.put(PermissionFragment.class, permissionFragment);
        mapBuilder.put(PermissionListFragment.class, permissionListFragment);
        mapBuilder.put(MessageExportFragment.class, messageExportFragment);

        // The second argument is DispatchingAndroidInjector's string-keyed factory map. Because it
        // is empty, only the class keys above can match. Lookup uses the object's exact runtime
        // class, so a subclass is not matched by its base class's entry, and an object with no
        // entry makes the injector's inject throw IllegalArgumentException.
        return dagger.android.DispatchingAndroidInjector_Factory.newInstance(
                mapBuilder.build(),
                ImmutableMap.of()
        );
    }
}
