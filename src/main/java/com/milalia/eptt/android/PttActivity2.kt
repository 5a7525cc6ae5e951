/*
 * Hosts the push-to-talk main screen as an abstract activity that wires its injected use cases,
 * view models and event listeners together in onCreate. Everything they emit is routed to handler
 * methods, which mostly navigate fragments through FragmentNavigator or update snack bars, the
 * call widget and the surveillance overlay. Activation runs through onIntentActivate,
 * prepareForActivation, checkForReactivation and doReactivation, and handleRegisteredState
 * completes a successful registration; signOut runs the reverse path. The permission screen is
 * coordinated with tab navigation through four flags that showPermissionScreen, showMainScreen,
 * showTabFragment and showSignedOutScreen read and reset. Most listener registrations made in
 * onCreate are undone in onDestroy.
 */
package com.milalia.eptt.android

import app.dispatch.Dispatcher
import amr.AmrEmergencyEvent as AmrCommand
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.milalia.eptt.android.di.base.BaseActivity
import com.milalia.eptt.android.dismissEmergencySnackBar as dismissEmergencySnackBarJob
import com.milalia.eptt.android.onDesiredOrientationChanged as requestedOrientationJob
import com.milalia.eptt.android.processAmrCommand as processAmrCommandJob
import com.milalia.eptt.android.reconnect as reconnectJob1
import com.milalia.eptt.android.setupInitState as setupInitStateJob
import com.milalia.eptt.android.showCallDroppedOrNotRespondingState as showCallDroppedJob
import com.milalia.eptt.android.onIntentViewMessageByMid as viewMessageByMidJob
import com.milalia.eptt.android.onPause as onPauseJob
import com.milalia.eptt.android.domain.RefreshPresenceUseCase
import com.milalia.eptt.android.domain.`CommonUseCase$ReconnectionEnum` as ReconnectionEnum
import com.milalia.eptt.android.domain.GroupListUseCase
import com.milalia.eptt.android.domain.UseCaseRunner
import com.milalia.eptt.android.domain.WakeLockUseCase
import com.milalia.eptt.android.domain.channels.ChannelListUseCase
import com.milalia.eptt.android.domain.emergency.EmergencyUseCase
import com.milalia.eptt.android.fragment.AboutFragment
import com.milalia.eptt.android.fragment.ActFragment
import com.milalia.eptt.android.fragment.AddContactToGroupFragment
import com.milalia.eptt.android.fragment.CreateGroupFragment
import com.milalia.eptt.android.fragment.EmailSupportFragment
import com.milalia.eptt.android.fragment.MessageComposeFragment
import com.milalia.eptt.android.fragment.PTTButtonSettingFragment
import com.milalia.eptt.android.fragment.PermissionFragment
import com.milalia.eptt.android.fragment.PermissionListFragment
import com.milalia.eptt.android.fragment.SplashFragment
import com.milalia.eptt.android.fragment.TabFragment
import com.milalia.eptt.android.fragment.ViewImageFragment
import com.milalia.eptt.android.managers.AppOrientationManager
import com.milalia.eptt.android.managers.ViewPagerManager
import app.contacts.CallEndedEvent
import app.contacts.ChatMessage as CallStateEvent
import app.contacts.CallMessageEvent as SendMessageEvent
import com.milalia.eptt.android.model.CallWidgetBackground
import com.milalia.eptt.android.orientation.OrientationManager
import com.milalia.eptt.android.permissions.PermissionStateEnum
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener
import com.milalia.eptt.android.sdklisteners.ESChatEventListener
import com.milalia.eptt.android.util.SnackBarUtil
import com.milalia.eptt.android.util.TabMode
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.android.viewState.ViewState
import com.milalia.eptt.android.viewmodel.CallViewModel
import com.milalia.eptt.android.viewmodel.PttActivityViewModel
import com.milalia.eptt.android.viewmodel.CallWidgetViewModel as ChatViewModel
import com.milalia.eptt.android.viewmodel.EmailViewModel
import com.milalia.eptt.android.viewmodel.InitViewModelInitStateState as State
import com.milalia.eptt.android.viewmodel.InitViewModelSignOutStateEnum as SignOutStateEnum
import com.milalia.eptt.android.viewmodel.SharedMessagingViewModel as MessagingViewModel
import com.milalia.eptt.android.viewmodel.SessionPrefs
import com.milalia.eptt.android.viewmodel.CallWidgetViewModel as WidgetViewModel
import com.milalia.eptt.core.common.Configuration
import com.milalia.eptt.core.common.ContactList
import com.milalia.eptt.core.common.Helpers
import com.milalia.eptt.core.common.SessionState
import com.milalia.eptt.core.platform.PlatformLog
import com.milalia.eptt.jcommon.Debugger
import app.injection.AppLifecycleObserver
import app.injection.CallPermissionHandler
import app.injection.ServiceBinder
import app.injection.ActivityHolder as ShowWidgetListener
import app.injection.MainActivityHolder as WidgetListener
import app.binding.ChatWidgetBaseBinding as ActivityMainBinding
import app.binding.ScreenBaseBinding
import app.messaging.model.MessagingEvent as MessagingDestinationData
import ui.menu.EschatStateHolder as FeatureManager
import ui.menu.EschatStateHolder
import handlers.InitStateHandler
import helpers.ActivityHelpers
import app.callwidget.InitStateHolder as InitState
import app.intent.IntentMessageData
import intent.IntentListener
import app.intent.IntentProcessor
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.messaging.state.GroupMessagePolicy
import app.talnedor.helpers.FragmentNavigator
import navigation.returnToTabs
import app.talnedor.helpers.FragmentNavigator.showToastIfStarted
import app.util4.AppUtils as Prefs
import screenhost.PermissionScreenHost
import app.ui.actions.ViewActions
import app.viewstate.ComposeViewState
import screens.PoppableScreen
import screens.ReturnToTabsScreen
import app.splash.ThemeApplier as SplashController
import app.splash.SplashThemeApplier as SplashController31
import app.ui.snackbar.EmergencyRetrySnackBarType as EmergencyCallSnackBar
import app.ui.snackbar.EmergencyOffLineSnackBarType as EmergencyNetworkOfflineSnackBar
import app.ui.snackbar.AmrEmergencySnackBarType as EmergencySnackBar
import app.ui.snackbar.NetworkOffLineSnackBarType as NetworkOfflineSnackBar
import app.core.AcraInitializer
import app.core.SignOutNavigator
import app.core.CachedCallUseCase
import app.core.ViewState2
import app.core.CallManagerUseCase
import app.core.CommonUseCase
import app.dialog.DialogHelper
import app.core.NetworkOnlineMonitor
import app.core.OauthStateChecker
import app.core.PermissionResult as PermissionResultEvent
import usecase.RefreshStateUseCase
import app.core.StatusWidgetManager
import app.core.StateProbe
import app.touch.ESChatWidgetController
import ui.menu.InCallNavigator

/**
 * Being abstract, it is only ever used through a subclass. The IntentListener callbacks (the
 * onIntent methods) turn intent contents into tab, message, call and activation actions.
 * PermissionScreenHost is answered from the permission flags below. ViewActions is answered by
 * navigation methods such as navigateToEmailSupport.
 */
abstract class PttActivity2 : BaseActivity(), IntentListener, PermissionScreenHost, ViewActions {

    /**
     * DEFAULT_FLAGS is the flag value onCreate registers its bound-service callback with, and LOG
     * is the tag most of this class's Debugger calls use.
     */
    companion object {
        const val DEFAULT_FLAGS = 0
        private const val LOG = "PTT"

        /** The form the call-event collector (PttEventCollector) dismisses the emergency snack bar by. */
        @JvmStatic
        fun dismissEmergencySnackBar(activity: PttActivity2) = activity.dismissEmergencySnackBar()
    }

    // Listeners
    @Inject lateinit var eschatEventListener: ESChatEventListener
    /**
     * Its eventFlow is collected in onCreate by a PttEventCollector of kind 0, for as long as
     * lifecycleScope lives.
     */
    @Inject lateinit var callManagerListener: CallManagerEventListener
    /**
     * onCreate adds showWidgetListener to its widgetRegistry, and onDestroy removes that same
     * instance again.
     */
    @Inject lateinit var showWidgetManager: StatusWidgetManager

    // Binding
    lateinit var binding: ActivityMainBinding
    @Inject lateinit var callManager: CallManagerUseCase
    /** The activity's view models come from the injected factory (eschatFactory). */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = eschatFactory

    /**
     * Every view model here comes from viewModels() with the injected factory, so each is created
     * lazily on first access, scoped to this activity and kept across configuration changes.
     */
    val callViewModel: PttActivityViewModel by viewModels { defaultViewModelProviderFactory }
    /**
     * ChatViewModel and WidgetViewModel are both imported aliases of CallWidgetViewModel, and
     * viewModels keys by class, so chatViewModel and widgetViewModel resolve to one and the same
     * instance.
     */
    internal val chatViewModel: ChatViewModel by viewModels { defaultViewModelProviderFactory }
    val widgetViewModel: WidgetViewModel by viewModels { defaultViewModelProviderFactory }

    /**
     * Its supportEvents stream is observed in onCreate and opens the e-mail support screen through
     * onEmailEvent.
     */
    internal val emailViewModel: EmailViewModel by viewModels { defaultViewModelProviderFactory }

    /**
     * signOut disables the pager through it.
     */
    @Inject lateinit var vpm: ViewPagerManager
    /**
     * signOut resets it, and onIntentComposeMessage fills in its group or contact destination
     * before opening the compose screen.
     */
    val messagingViewModel: MessagingViewModel by viewModels { defaultViewModelProviderFactory }

    // Passed to the intent use case to decide whether a reactivation is allowed
    private var reactivationMarker = Int.MIN_VALUE
    /** The last error code shown (PttActivityEventHandler's error branch); Int.MIN_VALUE: none. */
    @JvmField var lastErrorCode = Int.MIN_VALUE
    /** The view id of the current view state (ViewStateIds; 0 for a state it lacks). */
    @JvmField var currentViewId = 0
    /**
     * Built at construction time, before onCreate runs, with the activity itself. Its active flag
     * is set by onReconnect and onSessionUnregistered and cleared by handleRegisteredState, and
     * setupInitState calls its setup. onDestroy reaches actionViewModel through its activity to
     * drop this activity's observers.
     */
    private val eschatEventHolder = InitStateHandler(this, SplashController(this))
    /**
     * Both listeners are held in fields so onDestroy can remove exactly the instances onCreate
     * registered, from the widget registry and from the widget's own listener list.
     */
    private val showWidgetListener = ShowWidgetListener(this)
    private val chatListener = WidgetListener(this)

    // UseCases
    @Inject lateinit var backgroundUseCase: AppLifecycleObserver
    /**
     * onCreate sets its activity to this and onDestroy clears it. The snack bar methods below read
     * its state.snackBarType to decide whether to show, hide or leave a snack bar.
     */
    @Inject lateinit var snackbarUtil: SnackBarUtil
    @Inject lateinit var activationUseCase: SignOutNavigator
    /**
     * Dismisses the auth dialogs and handles permission results. onIntentActivate reads
     * isRecordingAllowed from it as sessionStopped, and both activation paths ask it
     * isReactivationAllowed with reactivationMarker.
     */
    @Inject lateinit var intentUsc: CallPermissionHandler
    @Inject lateinit var wakeLockUseCase: WakeLockUseCase
    @Inject lateinit var networkUseCase: NetworkOnlineMonitor
    @Inject lateinit var oauthUseCase: OauthStateChecker
    @Inject lateinit var emergencyUseCase: EmergencyUseCase
    @Inject lateinit var chatScreenHolder: EschatStateHolder
    @Inject lateinit var callEndedUseCase: CachedCallUseCase
    @Inject lateinit var textMessageUseCase: StateProbe
    @Inject lateinit var backPressUseCase: ViewState2
    @Inject lateinit var featureManager: FeatureManager
    @Inject lateinit var orientationUseCase: RefreshPresenceUseCase
    /**
     * checkIfGroupCanSendMessage asks it whether a given group id may receive messages.
     */
    @Inject lateinit var grpMessagingBlocked: GroupMessagePolicy

    /**
     * Computes the widget mode and background, and decides the widget's visibility for each view
     * state.
     */
    @Inject lateinit var callWidgetHelper: ESChatWidgetController
    @Inject lateinit var dispatcher: Dispatcher
    @Inject lateinit var groupListUseCase: GroupListUseCase
    @Inject lateinit var channelListUseCase: ChannelListUseCase
    @Inject lateinit var inCallScreenNav: InCallNavigator
    /**
     * Reports portrait or landscape to showTabFragment and onViewStateChanged. setOrientation
     * pauses and refreshes it, onConfigurationChanged refreshes it, and signOut resets it.
     */
    @Inject lateinit var orientationManager: OrientationManager
    /**
     * onCreate makes this activity its eschatListener and resolves the starting orientation
     * through it.
     */
    @Inject lateinit var appOrienMng: AppOrientationManager
    /**
     * processIntent runs from onResume for an activity that was not recreated, and from
     * onNewIntent.
     */
    @Inject lateinit var intentProcessor: IntentProcessor
    /**
     * initializeAcra is called from onCreate only when ACRA is not set up yet.
     */
    @Inject lateinit var acraUsc: AcraInitializer

    // Utils
    private var savedStateBundle: Bundle? = null

    // Flags
    @JvmField var showingPermissionScreen: Boolean = false
    /**
     * Set true once the user has left the permission screen (processPermissionResult,
     * showMainScreen), and back to false when showPermissionScreen actually shows the screen.
     * While it is false, showTabFragment and showSignedOutScreen leave a permission screen on top
     * where it is.
     */
    @JvmField var permissionScreenDismissed: Boolean = false

    /**
     * Set only by onIntentActivate's stopped-session-without-configuration branch, and consumed
     * once by processPendingActivation, which acts only when the sign-out state is SIGNED_OUT.
     */
    private var activationPending = false
    /** A permission screen was asked for while another screen had to stay in front. */
    private var permissionScreenPending = false
    /** A navigation waits until the permission screen is out of the way. */
    private var navigationPending = false

    /**
     * All four are read by onBackPressed: an open drawer takes priority over every other back
     * case, and the three screen flags pass back to the fragment manager.
     */
    @JvmField var drawerOpened = false
    @JvmField var memberScreen = false
    @JvmField var addContactScreen = false
    @JvmField var createGroupScreen = false

    internal fun showNetworkOfflineSnackBar(sessionState: Int, message: String = "") {
        // Dispatchers.Main posts its work, so the snack bar shows on a later main-thread turn even
        // when this is called from the main thread; message defaults to empty.
        lifecycleScope.launch(Dispatchers.Main) { showNetworkOfflineSnackBarAction(this@PttActivity2, sessionState, message) }
    }

    internal fun checkIfGroupCanSendMessage(event: CallEndedEvent): Boolean {
        // A group call can be messaged only when the event carries a group and the policy allows
        // that group's id; any other call uses the event's own sendMessage flag. For example, a
        // group call whose group is null gives false whatever the policy says.
        val showSendMessage = if (event.isGroupCall) {
            val entry = event.group
            entry != null && grpMessagingBlocked.canSendMessageToGroup(entry.id)
        } else {
            event.sendMessage
        }
        Debugger.i(LOG, "checkIfGroupCanSendMess isGroupCall=${event.isGroupCall} showSendMess=$showSendMessage")
        return showSendMessage
    }

    fun dismissEmergencySnackBar() {
        // Only the two emergency snack bar types are dismissed; any other snack bar, or none at
        // all, is left as it is.
        if (snackbarUtil.state.snackBarType is EmergencySnackBar || snackbarUtil.state.snackBarType is EmergencyCallSnackBar) {
            lifecycleScope.launch(Dispatchers.Main) { this@PttActivity2.dismissEmergencySnackBarJob() }
        }
    }

    fun showCallWidget() {
        Debugger.i(LOG, "show call widget")
        // The outer widget's background is updated first. The content view then gets the Granted
        // drawable while this device transmits, and the view model's current background otherwise.
        callWidgetHelper.updateBackground(binding.eschatWidget, widgetViewModel)
        binding.eschatWidgetContent.background = ContextCompat.getDrawable(
            baseContext,
            if (CallManagerUseCase.isTransmitting()) CallWidgetBackground.Granted.id else widgetViewModel.currentBackground().id
        )
    }

    override fun navigateToEmailSupport() {
        Debugger.w(LOG, "navigateToEmailSupport")
        FragmentNavigator.showEmailSupport(this@PttActivity2)
    }

    val snackbarAnchor: LinearLayout get() {
        // A container fragment that is detached counts as no fragment. When the TabFragment is
        // there, snack bars anchor in its layout; otherwise they use the activity's own anchor.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)?.let { navHostFragment -> if (!navHostFragment.isDetached) navHostFragment else null }
        return if (fragment is TabFragment) fragment.tabBinder.linearLayout
        else binding.snackbarAnchorActivity
    }

    fun getTabViewModel(): ScreenBaseBinding? {
        // Looks the tabs up by the "tabs" tag that navigateToTabFragment gives them; the result is
        // null when they are absent or when that tag holds some other fragment type.
        val navFragment = supportFragmentManager.findFragmentByTag("tabs")
        return if (navFragment is TabFragment) navFragment.tabBinder else null
    }

    fun handleRegisteredState() {
        // Called from onResume when the init state is REGISTERED. The signed-in cleanup runs only
        // for SIGNED_IN, while the snack bar cleanup and the activation button update run in every
        // sign-out state.
        Debugger.i(LOG, "handleRegisteredState signingOut=${actionViewModel.signOutState}")

        if (actionViewModel.signOutState == SignOutStateEnum.SIGNED_IN) {
            dialogFactory.dismissTags("SIGNING_IN")
            intentUsc.dismissAuthDialogs(true)
            actionViewModel.setIntentCode(null)
            val activationVm = activationViewModel
            Debugger.i("AVM", "signedIn")
            activationVm.activating = false
            activationVm.activationCode = null
            activationVm.activationReady = false
            val newestFragment = FragmentNavigator.getTopFragment(this@PttActivity2)
            val atPermissionScreen = newestFragment?.tag == "permission"
            Debugger.i(LOG, "handleRegisteredState newestFragment=$newestFragment")
            // The tabs are not pushed over a permission screen that is still on top;
            // showTabFragment makes its own choice about navigation either way.
            if (!atPermissionScreen) {
                showTabFragment()
            }
            // Clearing the holder's active flag here ends the period that onReconnect and
            // onSessionUnregistered begin.
            eschatEventHolder.active = false
            changeViewState()
            // The view state is applied before RefreshStateUseCase is started on lifecycleScope.
            UseCaseRunner.run(RefreshStateUseCase(baseContext), lifecycleScope)
        }

        // dismiss the network offline snackbar
        snackbarUtil.let {
            val type = it.state.snackBarType
            if (type is NetworkOfflineSnackBar || type is EmergencyNetworkOfflineSnackBar) {
                // The hide goes through a Dispatchers.Main launch, which is posted rather than run
                // in place, so the type checked again just below is still the one read above.
                lifecycleScope.launch(Dispatchers.Main) { it.hideIndefiniteSnackBar() }
                if (it.state.snackBarType is NetworkOfflineSnackBar) {
                    // The pending command is replayed through processAmrCommand only after a plain
                    // network-offline snack bar; an emergency network-offline snack bar is only
                    // hidden.
                    callViewModel.pendingUpdates.value?.let { command -> processAmrCommand(command) }
                }
            }
        }
        // Runs whatever the sign-out state is, always with a REGISTERED init state.
        activationViewModel.enableActivationButton(InitState(State.REGISTERED))
    }

    /**
     * Reduces to commonUseCase.isDefaultTabEnabled(): enabled maps to DEFAULT, which is then
     * compared with DEFAULT.
     */
    fun isDefaultTabMode(): Boolean = (if (commonUseCase.isDefaultTabEnabled()) TabMode.DEFAULT else TabMode.CURRENT) == TabMode.DEFAULT

    fun navigateToTabFragment(calledBy: String) {
        Debugger.i(LOG, "navToTabFragment calledBy=$calledBy")
        // Everything is popped first, so the tabs replace whatever screen held the main container.
        // The transaction is not added to the back stack, so back from the tabs can reach
        // onBackPressed's last case and move the task to the background.
        FragmentNavigator.popAllFragments(this@PttActivity2)
        supportFragmentManager.commit {
            // The bundle carries a single marker key whose value is the key itself.
            val bundle = Bundle().apply { putString("TABFRGINSTANCE", "TABFRGINSTANCE") }
            // The main container (R.id.fragment_container, where FragmentNavigator puts the splash and the
            // activation screen); the tabs went to a second container (nav_host_fragment), which
            // left the activation screen under them.
            replace(R.id.fragment_container, TabFragment().apply { arguments = bundle }, "tabs")
        }
    }

    /**
    gotoOauthScreen when activation is in progress, or when forced.
     */
    fun navigateToOauthScreenOnActivating(initState: InitState?, force: Boolean) {
        Debugger.i(LOG, "navigateToOauthScreenOnActivatingIfApplicable initState=$initState force=$force oathFailure=${activationViewModel.oauthFailure}")
        // Nothing happens unless the init state is ACTIVATING or force is set; a null initState
        // therefore needs force to act.
        if (initState?.state == State.ACTIVATING || force) {
            val oauthActive = oauthUseCase.isOauthActive()
            val coreRunning = isCoreRunning()
            val atOauthScreen = FragmentNavigator.isOnTopOfBackStack(this@PttActivity2, "oauth")
            val provisionReceived = commonUseCase.configurationManager.getConfiguration() != null
            Debugger.i(LOG, "navigateToOauthScreenOnActivatingIfApplicable oauthActive=$oauthActive isCoreRunning=$coreRunning atOauthScreen=$atOauthScreen hasConfig=$provisionReceived")
            // Acts only while OAuth is active and no configuration has been received yet;
            // otherwise it logs and returns.
            if (oauthActive && !provisionReceived) {
                // Start the core with the provisioning config if it is not running yet
                if (!coreRunning) {
                    // The core is started only when it is not running, a transport is up, and the
                    // bound service has a chat manager holding a provision config. A missing
                    // service or manager skips the start without any log.
                    if (networkUseCase.hasActiveTransport()) {
                        val manager = if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null
                        if (manager != null) {
                            Debugger.i(LOG, "startCoreWithProvisionConfig isCoreRunning=${manager.isCoreRunning()} provisionConfig=${manager.provisionStore.getProvisionConfig()}")
                            if (!manager.isCoreRunning() && manager.provisionStore.getProvisionConfig() != null) {
                                // The start runs under the manager's monitor, after a logcat file
                                // has been stored and the trace recorder flushed.
                                synchronized(manager) {
                                    Debugger.i("ESCMan", "startCore with provisionConfig")
                                    manager.debugReportBuilder.storeLogcatFile("logcat-startcore.txt")
                                    manager.traceRecorder?.flush()
                                    manager.provisionStore.getProvisionConfig()
                                    manager.startCore()
                                }
                            }
                        }
                    } else {
                        Debugger.w(LOG, "startCoreWithProvisionConfig skip: lowerLayerDown")
                    }
                }
                // The OAuth screen is shown at most once: not while it is already on top of the
                // back stack, and not after an OAuth failure has been recorded.
                if (!atOauthScreen && !activationViewModel.oauthFailure) {
                    Debugger.i(LOG, "navigateToOauthScreenOnActivatingIfApplicable show")
                    val oauthMethod = if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager?.oauthMethod else null
                    val oauthUrl = if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager?.oauthUrl else null
                    try {
                        // Both the method and the URL must be non-empty. An unbound service gives
                        // null for both, which ends in the warning.
                        if (oauthMethod.isNullOrEmpty() || oauthUrl.isNullOrEmpty()) {
                            Debugger.w(LOG, "Fail navigateToOauthScreenOnActivatingIfApplicable oauthUrl=$oauthUrl oauthMethod=$oauthMethod")
                        } else {
                            FragmentNavigator.showOauth(this@PttActivity2, oauthUrl, oauthMethod)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Debugger.e(LOG, "navigateToOauthScreenOnActivatingIfApplicable exception=" + e.message)
                    }
                }
            } else {
                Debugger.w(LOG, "Skip navigateToOauthScreenOnActivatingIfApplicable")
            }
        }
    }

    fun onDesiredOrientationChanged(orientation: Int) {
        // Called from onCreate through appOrienMng.eschatListener, from the bound-service callback
        // and from applyOrientation. Only a resumed activity sets the orientation at once; in any
        // other state, as during onCreate, requestedOrientationJob applies it on lifecycleScope.
        val state = lifecycle.currentState
        Debugger.i(LOG, "onDesiredOrientationChanged orientation=$orientation,state=${state.name}")
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            setOrientation(orientation)
        } else {
            lifecycleScope.launch { this@PttActivity2.requestedOrientationJob(orientation) }
        }
    }

    fun onSendMessageClicked(event: CallEndedEvent) {
        // An offline emergency call stops here once its snack bar is requested, and no message is
        // set up.
        if (showNetworkOfflineEmergencySnackBarIfNeeded(event)) {
            return
        }
        with(callViewModel.sendMessage) {
            if (event.isGroupCall) {
                // For a group call there are no recipients; the id is the group's, or the cached
                // call id when the event carries no group.
                value = SendMessageEvent(
                    null,
                    event.group?.id ?: callEndedUseCase.cachedCallId
                )
            } else {
                // For a one-to-one call the recipients are the participants as an array, null when
                // the event has none, with no group id.
                value = SendMessageEvent(event.participants?.toTypedArray(), null)
            }
        }
        Debugger.w(LOG, "callEnded: send message")
    }

    fun processAmrCommand(f: AmrCommand) {
        lifecycleScope.launch(Dispatchers.Main) { this@PttActivity2.processAmrCommandJob(f) }
    }

    fun processPendingActivation() {
        val pending = activationPending
        val signingInState = actionViewModel.signOutState
        val cfg = if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager?.getConfiguration() else null
        val pCfg = if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager?.provisionStore?.getProvisionConfig() else null
        val ss = CommonUseCase.getSessionStateOrDefault(-1)
        Debugger.v(LOG, "processPendingActivation do=$pending signOutState=$signingInState cfg=$cfg pCfg=$pCfg ss=$ss")
        // The flag is cleared before anything else, so a second call does nothing. While the state
        // is not SIGNED_OUT the flag stays set, and a later call can still act on it.
        if (activationPending && actionViewModel.signOutState == SignOutStateEnum.SIGNED_OUT) {
            activationPending = false
            checkForReactivation("processPendingActivation")
            actionViewModel.scheduleActivation()
        }
     }

    fun reconnect(reconState: ReconnectionEnum) {
        Debugger.w(LOG, "reconnect: reconState=$reconState")
        // The reconnect runs on IO and the snack bar on the main thread, as two separate
        // coroutines with no ordering between them.
        lifecycleScope.launch(Dispatchers.IO) { this@PttActivity2.reconnectJob1(reconState) }
        lifecycleScope.launch(Dispatchers.Main) { this@PttActivity2.reconnectReshowSnackBar() }
     }

    override fun onViewStateChanged(state: ViewState, previousViewState: ViewState) {
        super.onViewStateChanged(state, previousViewState)
        // The widget's visibility follows the view state only in a mode that shows the widget on
        // active calls.
        if (binding.eschatWidget.getMode().showOnActiveCalls == true) {
            Debugger.i("EWT", state.name)
            val show = callWidgetHelper.shouldShowWidget(binding.eschatWidget, state)
            binding.eschatWidget.setVisibilityFlag("onAppViewStateChange ${state.name}", show)
        }
        changeViewState()
        // A landscape activity with queued permissions shows the permission screen on each view
        // state change; in portrait the queue is left for later.
        val permQueueSize = PermissionStateEnum.queue.size
        Debugger.v(LOG, "showPermissionScreenIfNeeded permQueueSize=$permQueueSize")
        // Only in landscape with permissions queued
        if (!orientationManager.isPortrait() && permQueueSize > 0) {
            showPermissionScreen()
        }
    }

    fun setOffTabNavigation(offTabNav: Boolean) {
        Debugger.i(LOG, "setOffTabNavigation: offTabNav=$offTabNav navigateToTab=${callViewModel.navigateToTab.value}")
        // postValue delivers the new value to observers on a later main-thread turn, whatever
        // thread this is called from.
        callViewModel.offTabNavigation.postValue(offTabNav)
    }

    fun setOrientation(orientation: Int) {
        // Updates are paused before requestedOrientation changes and the manager is refreshed
        // after it, in that order.
        orientationManager.pauseUpdates()
        requestedOrientation = orientation
        orientationManager.refresh()
    }

    fun setShowingPermissionScreen(value: Boolean) {
        Debugger.i(LOG, "showingPermissionScreen: $showingPermissionScreen -> $value")
        showingPermissionScreen = value
    }

    fun setupInitState() {
        // The init state is reset first. Called on the main thread, lifecycleScope's immediate
        // dispatcher runs the job in place up to its first suspension, so the job starts before
        // eschatEventHolder.setup().
        activationViewModel.resetInitState()
        lifecycleScope.launch { this@PttActivity2.setupInitStateJob() }
        eschatEventHolder.setup()
    }

    override fun onIntentViewMessages() {
        Debugger.i(LOG, "onIntentViewMessages")
        // The flag marks the navigation as coming from an intent before tab index 2 is posted.
        callViewModel.intentNavEvent = true
        callViewModel.navigateToTab.postValue(2)
    }

    fun showCallDroppedOrNotRespondingState(event: CallEndedEvent) {
        Debugger.i(LOG,"showCallDroppedOrNotRespondingState")
        val ss = CommonUseCase.getSessionStateOrDefault(-1)
        // The session state decides. State 1 stores the call id and shows the offline snack bar
        // with 11, but only when the network check reports offline. States 11, 12 and 13 show it
        // with the current state, so 13 gives showNetworkOfflineSnackBar(13). Any other state
        // shows the dropped state unless the end reason is 2 or 25.
        when (ss) {
            1 -> {
                if (!NetworkOnlineMonitor.checkOnlineState(true)) {
                    SnackBarUtil.NetworkErrorDataKeeper.getInstance().setCallid(event.callId())
                    showNetworkOfflineSnackBar(11)
                }
            }
            11,
            12,
            13 -> showNetworkOfflineSnackBar(CommonUseCase.getSessionStateOrDefault(-1))
            else -> {
                val failEvent = event.reason
                if (failEvent != 2 && failEvent != 25) {
                    lifecycleScope.launch(Dispatchers.Main) { this@PttActivity2.showCallDroppedJob(event) }
                }
            }
        }
     }

    fun showNwOffLineEmgSnackBar() {
        val isNetworkOfflineShown = snackbarUtil.state.snackBarType is NetworkOfflineSnackBar
        Debugger.i(LOG, "showNwOffLineEmgSnackBar isNetworkOfflineShown=$isNetworkOfflineShown ")
        // The emergency offline snack bar is requested whether or not the plain network-offline
        // one is already up.
        lifecycleScope.launch(Dispatchers.Main) { showNwOffLineEmgSnackBarAction(this@PttActivity2) }
    }

    override fun isPermissionScreenDismissed(): Boolean =
        permissionScreenDismissed

    fun showSignedOutScreen() {
        // With the permission screen on top and not yet dismissed, nothing changes. Otherwise an
        // active OAuth without a failure goes to the forced OAuth screen, and anything else clears
        // the fragments and shows activation. Both of those branches clear navigationPending.
        val atPermissionScreen = FragmentNavigator.isOnTopOfBackStack(this@PttActivity2, "permission")
        dialogFactory.dismiss("SIGNING_OUT")
        val oauthActive = oauthUseCase.isOauthActive()
        val oathFailure = activationViewModel.oauthFailure
        Debugger.i(LOG,"showSignedOutScreen isOauthActive=$oauthActive isOauthFailureActive=$oathFailure isPermissionScreenShown=" +
            "$atPermissionScreen permissionScreenDismissed=$permissionScreenDismissed permissionScreenPending=$permissionScreenPending")

        when {
            atPermissionScreen && !permissionScreenDismissed -> { //permissionScreen
                Debugger.i(LOG, "showSignedOutScreen permissionScreen")
            }
            oauthUseCase.isOauthActive() && !activationViewModel.oauthFailure -> { //oauthfragment
                navigationPending = false
                navigateToOauthScreenOnActivating(initState = null, force = true)
            }
            else -> {
                navigationPending = false
                FragmentNavigator.popAllFragments(this@PttActivity2)
                FragmentNavigator.showActivation(this@PttActivity2)
            }
        }
    }

    override fun onIntentViewFourthTab() {
        callViewModel.navigateToTab.postValue(3)
    }

    fun showSurveillanceView(enabled: Boolean) {
        Debugger.i("PTT", "showSurveillanceView $enabled")
        binding.apply {
            // Blanking applies only when computeBlankScreen says so. The intensity is then the
            // surveillance brightness capped at 100, or 100 when unset; without blanking it is
            // 100.
            val screenUpdated = computeBlankScreen(enabled)
            val blankingIntensityPct = (if (screenUpdated) (mainViewModel.surveillanceBrightness.value ?: 100).run { if (this <= 100) this else 100 } else 100)
            val lp: WindowManager.LayoutParams = window.attributes
            if (screenUpdated) {
                // The factor 2.55 * 100 / 255 equals 1, so the result equals the percentage: 40
                // gives 40f.
                val newBrightness: Float = blankingIntensityPct * 2.55f * 100 / 255

                // At 0 or below, the screen gets 0.004 and the buttons get 0.
                lp.screenBrightness = if (newBrightness <= 0) .004f else newBrightness
                lp.buttonBrightness = if (newBrightness <= 0) .0f else newBrightness
            } else {
                // Without blanking, both brightness values go back to the system's own setting.
                lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                lp.buttonBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            } // reverse blanking percent, scale to 0-255 and shift into the alpha byte
            // Worked examples: 40 gives 255 - 102 = 153, an alpha of 153 over black. 100 gives
            // alpha 0, a transparent overlay. 0 gives 255, and 255 * 0x1000000 wraps in Int to
            // 0xFF000000, opaque black.
            val v = (255 - blankingIntensityPct * 2.55f).toInt() * 0x1000000
            val dst = surveillanceView
            dst.apply {
                setBackgroundColor(v)

                // The overlay is visible whenever surveillance is enabled, even when it is fully
                // transparent.
                visibility = if (!enabled) View.GONE else View.VISIBLE
            }
            com.bumptech.glide.c_2.E(window, !screenUpdated)
        }
    }

    private fun computeBlankScreen(enabled: Boolean): Boolean =
        if (!enabled) false
        else if (mainViewModel.emergencyBlankScreen.value == true) true
        else {
            val mainViewModel = this@PttActivity2.mainViewModel
            val acd = CallManagerUseCase.getCalls()?.filter { it.isActive() }
            val p = mainViewModel.commonUseCase
            when {
                acd != null && acd.any { it.emergencyMode == com.milalia.eptt.android.common.EmergencyMode.INITIATOR } ->
                    blankFromProfile(p.configurationManager.getConfiguration()?.emergencyInitiatorSoundProfile)
                acd == null -> false
                else -> blankFromProfile(p.configurationManager.getConfiguration()?.emergencyReceiverSoundProfile)
            }
        }

    private fun blankFromProfile(profile: Configuration.SoundProfile?): Boolean =
        profile?.blankScreen?.use ?: false

    override fun onIntentActivate(activationCode: String) {
        intent.apply {
            // The intent is emptied here, and its network, EID and error dialogs dismissed, before
            // the branches below run; onResume hands this same intent to processIntent.
            replaceExtras(Bundle())
            action = ""
            data = null
            flags = 0
            intentUsc.dialogFactory.dismissTags("NETWORK_OFFLINE", "EID_FAILURE_DIALOG", "ERROR")
        }
        val curCode = commonUseCase.currentActivationCode()
        val sessionStopped = intentUsc.isRecordingAllowed()
        val reactivationAllowed = intentUsc.isReactivationAllowed(reactivationMarker)
        Debugger.i(LOG, "onIntentActivate code=${PlatformLog.beSensitive(activationCode)} curCode=${PlatformLog.beSensitive(curCode)} sessionState=${SessionState.getName(CommonUseCase.getSessionStateOrDefault(-1))} sessionStopped=$sessionStopped reactivationAllowed=$reactivationAllowed bound=${ServiceBinder.bound} cfg=${actionViewModel.getConfiguration()}")
        // The branches are tried in order and the first match wins: an unbound service; a stopped
        // session without configuration; a code that differs from the current one; a stopped
        // session with reactivation allowed; and otherwise the code is taken as identical and
        // ignored.
        when {
            !ServiceBinder.bound -> {
                // Service not bound yet
                activationViewModel.activating = true
                // This only prepares. The code is set as the intent code rather than the pending
                // one, so no reactivation dialog follows from this path.
                prepareForActivation(activationCode)
            }
            sessionStopped && actionViewModel.getConfiguration() == null -> {
                // The marker is reset, the activation prepared and the code made pending;
                // processPendingActivation then consumes it at once when the state is SIGNED_OUT.
                reactivationMarker = Int.MIN_VALUE
                activationViewModel.activating = true
                prepareForActivation(activationCode)
                actionViewModel.setPendingIntentCode(activationCode)
                activationPending = true
                processPendingActivation()
            }
            activationCode != curCode -> {
                // New activation, not a reactivation
                actionViewModel.setPendingIntentCode(activationCode)
                activationViewModel.activationCode = activationCode
                activationViewModel.activating = true
                checkForReactivation("onIntentActivate : activationCode != currentActivationCode")
            }
            sessionStopped && reactivationAllowed -> {
                // The same code is set as the intent code, not as pending, so checkForReactivation
                // acts only on a pending code left from earlier; with none, it may force the OAuth
                // screen.
                actionViewModel.setIntentCode(activationCode)
                activationViewModel.activationCode = activationCode
                activationViewModel.activating = true
                checkForReactivation("onIntentActivate : sessionStopped && reactivationAllowed")
            }
            else -> {
                Debugger.w(LOG, "onIntentActivate ignored identical activation")
                // Nothing is activated, and the auth dialogs are closed.
                activationViewModel.activating = false
                intentUsc.dismissAuthDialogs(true)
            }
        }
    }

    fun showTabFragment() {
        Debugger.i(LOG, "showTabFragment")
        // Chooses between leaving the current screen, showing it again, showing a pending
        // permission screen and putting up the tabs. The choice rests on the top fragment, the
        // orientation, calls in progress and the permission flags.
        val newestFragment = FragmentNavigator.getTopFragment(this@PttActivity2)
        val permissionWasLastSeen = newestFragment?.tag == "permission"
        val isPortrait = orientationManager.isPortrait()
        val callInProgress = CallManagerUseCase.getCallCount() > 0
        // The tabs exist when a current fragment carries the "tabs" tag, and are on top when the
        // last fragment in the manager's list is a TabFragment.
        val tabFragmentExist = supportFragmentManager.fragments.firstOrNull { it.tag == "tabs" } != null
        val tabFragmentIsTopOfStack = supportFragmentManager.fragments.lastOrNull() is TabFragment

        // Landscape only. When the top fragment is one of these four types it is shown again (the
        // permission screen only while not dismissed) and the flag is true, so computing this
        // value already navigates.
        val resumeCurrentNonMainLandscapeFragment = if (!isPortrait) {
            FragmentNavigator.getTopFragment(this@PttActivity2)?.run { // return the non main fragment to displays only on land, not on port
                Debugger.i(LOG, "resumeCurrentNonMainLandscapeFragment f=$this permissionScreenDismissed=$permissionScreenDismissed")
                when (this) {
                    is EmailSupportFragment -> {
                        navigateToEmailSupport()
                        true
                    }
                    is PermissionListFragment -> {
                        FragmentNavigator.showPermissionList(this@PttActivity2)
                        true
                    }
                    is PTTButtonSettingFragment -> {
                        FragmentNavigator.showPttButtonSetting(this@PttActivity2)
                        true
                    }
                    is PermissionFragment -> {
                        if (!permissionScreenDismissed) {
                            FragmentNavigator.showPermission(this@PttActivity2)
                            true
                        } else false
                    }
                    else -> false
                }
            } ?: false
        } else false
        // True when the top fragment is one of the listed screens, or a permission screen not yet
        // dismissed; in default tab mode such a screen is left in place.
        val resumeCurrentFragment = newestFragment != null &&
            when (newestFragment) {
                is MessageComposeFragment,
                is ViewImageFragment,
                is SupportRequestManagerFragment,
                is EmailSupportFragment,
                is CreateGroupFragment,
                is AddContactToGroupFragment,
                is PTTButtonSettingFragment,
                is ActFragment,
                is PermissionListFragment -> true

                is PermissionFragment -> !permissionScreenDismissed
                else -> false
            }
        // Landscape only. An About screen on top is shown again, and it counts as resumed only
        // outside default tab mode.
        val resumeAboutInLandscape = if (!isPortrait) {
            FragmentNavigator.getTopFragment(this@PttActivity2)?.run { // special handling for about context page on Landscape
                Debugger.i(LOG, "resumeAboutScreenInLandScape f=$this")
                if (this is AboutFragment) {
                    FragmentNavigator.showAbout(this@PttActivity2)
                    !isDefaultTabMode()
                } else false
            } ?: false
        } else false
        // Stays true while a permission screen is on top and not dismissed, or when a pending
        // permission screen is shown now; in both cases navigationPending is kept.
        var atPermissionScreen = true
        if (!permissionWasLastSeen || permissionScreenDismissed) {
            // A permission screen asked for earlier takes precedence over every tab decision, and
            // is shown once.
            if (permissionScreenPending) {
                FragmentNavigator.showPermission(this@PttActivity2)
                permissionScreenPending = false
            } else {
                // The first match wins. When none matches, for example in portrait with the tabs
                // on top and nothing resumable, nothing navigates.
                when {
                    resumeCurrentNonMainLandscapeFragment || resumeAboutInLandscape -> {
                        callViewModel.resumingNonMainLandScapeFrag = true
                        Debugger.i(LOG, "showTabFragment resumeCurrentNonMainLandscapeFragment")
                    }

                    resumeCurrentFragment && isDefaultTabMode() ->
                        Debugger.i(LOG, "showTabFragment resumeCurrentFragment in Default tab mode")

                    // Example: in default tab mode, with an unlisted screen over the tabs and no
                    // call, a fresh tab fragment is created. During a call, the tabs are put up
                    // only when they are absent.
                    !tabFragmentIsTopOfStack && isDefaultTabMode() && !callInProgress -> {
                        Debugger.i(LOG, "showTabFragment nav to Default tab")
                        navigateToTabFragment("tabFragment not top of stack")
                    }

                    !tabFragmentExist -> {
                        Debugger.i(LOG, "showTabFragment nav to tab fragment")
                        navigateToTabFragment("tabFragment doesn't exist")
                    }
                }
                atPermissionScreen = false
            }
        }
        if (!atPermissionScreen) {
            navigationPending = false
        }

        Debugger.i(LOG, "showTabFragment" +
            " tabFragmentExist=" + tabFragmentExist +
            " tabFragmentIsTopOfStack=" + tabFragmentIsTopOfStack +
            " resumeCurrentFragment=" + resumeCurrentFragment +
            " newestFragment=" + newestFragment +
            " inCall=" + callInProgress +
            " isPortrait=" + isPortrait +
            " isDefaultTabOn=" + isDefaultTabMode() +
            " resumeNonMainLandscapeFrag=" + resumeCurrentNonMainLandscapeFragment +
            " resumeAboutInLandscape=" + resumeAboutInLandscape +
            " permissionWasLastSeen=" + permissionWasLastSeen +
            " permissionScreenDismissed=" + permissionScreenDismissed +
            " permissionScreenPending=" + permissionScreenPending +
            " atPermissionScreen=" + atPermissionScreen
        )
     }

    fun signOut(showSigningOutDialog: Boolean) {
        // A sign-out already in progress makes a second call return at once. SIGNING_OUT is set
        // further down, before setupInitState and showSignedOutScreen run.
        if (actionViewModel.signOutState == SignOutStateEnum.SIGNING_OUT) {
            return
        }
        Debugger.i(LOG, "signOut showSigningOutDialog=$showSigningOutDialog cfg=${commonUseCase.configurationManager.getConfiguration()}")
        mainViewModel.clearSelection(0)
        mainViewModel.clearSelection(1)
        orientationManager.reset()
        dialogFactory.dismissTags("SIGNING_IN", "SIGNING_OUT")
        if (showSigningOutDialog) {
            dialogFactory.showProgress(getString(R.string.signing_out), getString(R.string.super_se_signing_out), true, "SIGNING_OUT")
        }
        // Channels are disabled and cleared only when feature 23 is enabled.
        if (commonUseCase.isFeatureEnabled(23)) {
            channelListUseCase.setEnabled(false)
            channelListUseCase.clearChannels()
        }
        Debugger.i(LOG, "resetLastSeenUiState:resetting UI state")
        // The last-seen group, the last-seen view and the saved call id are reset to -1.
        Prefs.setIntPref(-1, this, "LAST_SEEN_GROUP_ID")
        Prefs.setIntPref(-1, this, "LAST_SEEN_VIEW")
        Prefs.setIntPref(-1, this, "SAVE_LAST_CALL_ID")

        vpm.setEnabled(false)

        // Delete Recents
        val signingOutOfOauthSession = Helpers.isValidOAuthConfig(activationUseCase.commonUseCase.configurationManager.getConfiguration())
        Debugger.i("AUC", "deleteRecentsOnSigningOutOfOauthSession signingOutOfOauthSession=$signingOutOfOauthSession")
        if (signingOutOfOauthSession) {
            connectionUseCase.deleteAllRecentCalls()
        }
        commonUseCase.setServiceEnabled(false)
        activationViewModel.oauthEvents.post(null)
        // The sign-out state is set and the fragments are popped before showSignedOutScreen runs,
        // so it takes its OAuth or activation branch unless a permission screen is still reported
        // on top.
        actionViewModel.setSignOutState(SignOutStateEnum.SIGNING_OUT)
        setupInitState()
        activationViewModel.setActive(false)
        FragmentNavigator.popAllFragments(this@PttActivity2)
        showSignedOutScreen()
        binding.eschatWidget.clear()

        // When signOut runs on the main thread, signOutAction starts on a later turn, after the
        // preferences below are removed and the messaging view model is reset.
        lifecycleScope.launch(Dispatchers.Main) { signOutAction(this@PttActivity2) }

        Prefs.removePreferences(this, SessionPrefs.CLEAR_ON_SIGN_OUT)
        messagingViewModel.reset(true)
    }

    override fun onIntentViewSecondTab() {
        callViewModel.navigateToTab.postValue(1)
    }

    /**
     * Returns the same flag as isPermissionScreenDismissed.
     */
    override fun wasPermissionScreenDismissed(): Boolean =
        permissionScreenDismissed

    override fun onIntentStartCall(data: IntentMessageData) {
        Debugger.s(LOG, "onIntentStartCall $data")
        // The notification for the intent's request code is cancelled before the call is handled.
        ActivityHelpers.cancelNotification(this, data.requestCode)
        intentUsc.handleMessageReceivers(data)
    }

    override fun onIntentViewMessageByMid(messageId: Long) {
        Debugger.i(LOG, "onIntentViewMessageByMid: $messageId")
        // Notification 2 is cancelled from the application context before the message job starts.
        ActivityHelpers.cancelNotification(applicationContext, 2)
        lifecycleScope.launch { this@PttActivity2.viewMessageByMidJob(messageId) }
    }

    override fun onIntentLaunchService(finishActivity: Boolean) {
        Debugger.i(LOG, "onIntentLaunchService finishActivity=$finishActivity")
        launchService(finishActivity)
    }

    override fun processPermissionResult(event: PermissionResultEvent, f: Fragment?) {
        Debugger.i(LOG, "processPermissionResult: dismissed=${event.data.dismissed} permissionScreenDismissed=$permissionScreenDismissed")
        // The dismissed flag is set before super runs, whatever the event's own dismissed value
        // is.
        setPermissionScreenDismissed(true)
        super.processPermissionResult(event, f)
    }

    override fun quitApp() {
        Debugger.w(LOG, "quitApp")
        // The service is disabled first; signOut(false) then signs out without showing the
        // progress dialog.
        commonUseCase.setServiceEnabled(false)
        signOut(false)
    }

    override fun onBackPressed() {
        Debugger.i(LOG,
            "onBackPressed state=${viewStateManager.currentState.name},backStackCount=${supportFragmentManager.backStackEntryCount},drawerOpened=$drawerOpened,memberScreen=$memberScreen,addContactScreen=$addContactScreen,createGroupScrn=$createGroupScreen"
        )
        // The first matching case wins. An open drawer closes. A poppable screen, a member,
        // add-contact or create-group screen, or any back stack entry pops normally. A
        // return-to-tabs screen goes back to the tabs. Otherwise the task moves to the background
        // rather than finishing.
        when {
            drawerOpened -> getTabViewModel()?.drawer?.closeDrawers()
            viewStateManager.currentState == PoppableScreen -> super.onBackPressed()
            viewStateManager.currentState == ReturnToTabsScreen -> returnToTabs(false)
            memberScreen -> super.onBackPressed()
            addContactScreen -> super.onBackPressed()
            createGroupScreen -> super.onBackPressed()
            supportFragmentManager.backStackEntryCount > 0 -> super.onBackPressed()
            else -> moveTaskToBack(true)
        }
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        Debugger.i(LOG, "onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
        // The orientation manager is refreshed after super has applied the new configuration.
        orientationManager.refresh()
    }

    override fun onCreate(savedState: android.os.Bundle?) {
        savedStateBundle = savedState
        Debugger.i(LOG, "onCreate state=$savedState this=$this")

        (if (Build.VERSION.SDK_INT >= 31) SplashController31(this) else SplashController(this)).applyTheme()
        super.onCreate(savedState)

        // ACRA's errorReporter is a stub until ACRA is initialized, so any reporter other than
        // ErrorReporterImpl leads to initialization here.
        if (org.acra.ACRA.errorReporter !is org.acra.reporter.ErrorReporterImpl) {
            Debugger.i(LOG, "onCreate acra is not initialized")
            acraUsc.initializeAcra("PttActivity onCreate")
        }

        lifecycle.addObserver(backgroundUseCase)
        // With the listener set to this, the call a few lines down reaches
        // onDesiredOrientationChanged. Since the activity is not resumed during onCreate, that
        // call defers to requestedOrientationJob.
        appOrienMng.eschatListener = this
        val appOrientation = resources.configuration.orientation
        val configuredOrientation = AppOrientationManager.loadAllowedScreenOrientations(appOrienMng.getAllowedScreenOrientations())
        appOrienMng.orientationState = appOrientation
        val finalOrientation = appOrienMng.resolveOrientationMode(configuredOrientation)
        // The name feeds only the log; 0 and 11 are logged as landscape.
        val orientationName = if (finalOrientation != 0 && finalOrientation != 11) "portrait" else "landscape"
        Debugger.i("AOM", "setDesiredOrientation : appOrientation=$appOrientation -> finalOrientation=$finalOrientation = $orientationName listener=${appOrienMng.eschatListener}")
        appOrienMng.eschatListener?.onDesiredOrientationChanged(finalOrientation)
        orientationManager.initActivity(this)
        // The layout is inflated after the orientation request and the orientation manager's
        // initialization.
        binding = DataBindingUtil.setContentView(this, R.layout.ptt_act)

        // The callback is keyed by hashCode() so onDestroy can remove it; each time the service
        // reports bound, it re-applies the configured orientation.
        ServiceBinder.registerBoundCallback(hashCode(), DEFAULT_FLAGS) { onDesiredOrientationChanged(configuredOrientation()) }

        // Only a fresh start puts the splash up; a recreated activity keeps the fragments the
        // fragment manager restored. A splash already in the container is reused.
        if (savedState == null) {
            val existingNav = supportFragmentManager.findFragmentById(R.id.fragment_container)?.let { navHostFragment -> if (!navHostFragment.isDetached) navHostFragment else null }
            FragmentNavigator.replaceFragment(this, (existingNav as? SplashFragment ?: SplashFragment()), "splash")
        }
        snackbarUtil.activity = this
        lifecycle.addObserver(application as PttAppBase)
        lifecycle.addObserver(binding.eschatWidget)

        // The registration is recursive, so child fragments' lifecycle events also reach the view
        // state manager.
        supportFragmentManager.registerFragmentLifecycleCallbacks(viewStateManager.fragmentCallbacks, true)

        lifecycleScope.launch { this@PttActivity2.startViewModelsOnStart() }

        // Each stream is seeded with an Int.MIN_VALUE event before it is observed, so every
        // observer's first delivery is that seed.
        callViewModel.apply {
            contactStateLiveData.setValue(CallStateEvent(Int.MIN_VALUE, null))
            channelStateLiveData.setValue(CallStateEvent(Int.MIN_VALUE, null))
            recentStateLiveData.setValue(CallStateEvent(Int.MIN_VALUE, null))
        }
        callViewModel.contactStateLiveData.observe(this) { event ->
            onCallStateEvent(event)
        }
        mainViewModel.permissionRequest.observe(this) { onShouldRequestPermissionEvent ->
            processPermissionResultEvent(onShouldRequestPermissionEvent)
        }
        callViewModel.callDroppedEvent.observe(this) { callEndedEvent ->
            showCallDroppedOrNotRespondingState(callEndedEvent)
        }

        Debugger.v(LOG, "initEmergencySnackbarHandler")
        // Each of these collectors runs in its own lifecycleScope coroutine and ends with the
        // activity.
        lifecycleScope.launch { this@PttActivity2.collectEmergencyEventsWhenCreated() }
        lifecycleScope.launch { networkUseCase.networkErrors.collect { onNetworkError(it.first, it.second) } }
        lifecycleScope.launch { this@PttActivity2.collectCallManagerEventsWhenCreated() }
        // The emergency snackbar handler's call manager events (PttEventCollector, kind 0, whose
        // log names initEmergencySnackbarHandler): a started call dismisses the emergency snackbar,
        // a cancelled emergency group call shows the offline or the retry one. Nothing collected
        // them, so neither snackbar ever showed.
        lifecycleScope.launch { callManagerListener.eventFlow.collect(PttEventCollector(this@PttActivity2, 0)) }
        // The call view model's ended and cancelled calls (callCancelResult) go to the call-ended
        // branch of PttActivityEventHandler (kind 2: the end-of-call dialogs and snackbars, the
        // emergency retry snackbar). Nothing observed them, so none of these showed.
        mainViewModel.callCancelResult.observe(this) { PttActivityEventHandler(this, 2).invoke(it) }

        // Attached here and detached again in onDestroy.
        dialogFactory.attach(this)
        initBaseObservers()

        // setupInitState runs after the base observers are in place.
        setupInitState()
        callViewModel.channelStateLiveData.observe(this) { event -> onCallStateEvent(event) }
        callViewModel.recentStateLiveData.observe(this) { event -> onCallStateEvent(event) }
        lifecycleScope.launch { observeDrawerStatus(this@PttActivity2) }
        lifecycleScope.launch { this@PttActivity2.observeMemberScreen() }
        lifecycleScope.launch { observeAddContactScreen(this@PttActivity2) }
        lifecycleScope.launch { observeCreateGroupScreen(this@PttActivity2) }
        Debugger.i("EVL", "collect PTT observeESChatEvents")
        // asLiveData collects the flow only while the LiveData has an active observer, which for
        // this owner means started or resumed.
        eschatEventListener.eventFlow.asLiveData().observe(this) { onEschatEvent(it) }
        wakeLockUseCase.updateWakeLock()

        chatViewModel.uiEvent.observe(this) { uiEvent ->
           onChatEvent(uiEvent)
        }

        Debugger.i("PTT.EWT", "setupESChatWidget")

        // ESChatWidget visibility management
        viewStateManager.listeners.add(this)
        // The mode is recomputed only when the current one shows on active calls;
        // applySdkConfiguration repeats this when a new configuration arrives.
        callWidgetHelper.let { helper ->
            binding.eschatWidget.let { widget ->
                if (widget.getMode().showOnActiveCalls == true) {
                    widget.setMode(helper.computeMode())
                }
            }
        }
        callViewModel.callWidgetEvent.observe(this) { onCallWidgetEvent(it) }

        widgetViewModel.callState.asLiveData().value?.let { callWidgetHelper.updateOnCallStatusEvent(binding.eschatWidget, binding.eschatWidgetContent, it) }
        widgetViewModel.callState.asLiveData().observe(this) { onCallStatusEvent(it) }
        widgetViewModel.txState.asLiveData().observe(this) { onTxStateEvent(it) }
        showWidgetManager.widgetRegistry.add(showWidgetListener)
        binding.eschatWidget.listeners.add(chatListener)
        // Each pending update is replayed as an AMR command; handleRegisteredState also replays
        // the current one after a network-offline snack bar.
        callViewModel.pendingUpdates.observe(this) { processAmrCommand(it) }
        callViewModel.featureEvent.observe(this) { onFeatureEvent(it) }
        emailViewModel.supportEvents().observe(this) { event -> onEmailEvent(event) }
        mainViewModel.navigationEvent.observe(this) { event -> onNavigationEvent(event) }
        val mainViewModel = this@PttActivity2.mainViewModel
        mainViewModel.surveillanceCallEnabled.observe(this) { event -> onSurveillanceEvent(event) }
        mainViewModel.surveillanceBrightness.observe(this) { intensity -> onBlankingIntensityChanged(intensity) }
        mainViewModel.emergencyBlankScreen.observe(this) { event -> onEmergencyBlankScreenChanged(event) }
        lifecycleScope.launch { this@PttActivity2.collectFeatureEvents() }
        // The three actions are function references to this activity's sendMessageToAlertCallee,
        // onSendMessageClicked and acceptIncomingCall.
        getCallActionHandler().setActions(::sendMessageToAlertCallee, ::onSendMessageClicked, ::acceptIncomingCall)
        getStartupMonitor().onCreateFinished()
        Debugger.i(LOG, "onCreate end")
     }

    override fun onDestroy() {
        Debugger.i(LOG,"onDestroy")
        // Undoes onCreate's registrations on the same instances and keys, detaches dialogs and
        // snack bars from this activity, clears off-tab navigation and unbinds the layout, all
        // before super.onDestroy.
        lifecycle.removeObserver(backgroundUseCase)
        setOffTabNavigation(false)
        snackbarUtil.activity = null

        dialogFactory.attach(null)

        binding.eschatWidget.listeners.remove(chatListener)
        viewStateManager.listeners.remove(this)
        showWidgetManager.widgetRegistry.remove(showWidgetListener)
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(viewStateManager.fragmentCallbacks)
        lifecycle.removeObserver(binding.eschatWidget)
        lifecycle.removeObserver(application as PttAppBase)
        binding.unbind()
        closeContextMenu()
        closeOptionsMenu()
        // Uses the same hashCode key as the registration in onCreate.
        ServiceBinder.removeCallbacks(hashCode())
        eschatEventHolder.activity.actionViewModel.state.removeObservers(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // processIntent receives the new intent directly. No setIntent call is made, so
        // getIntent(), which onResume uses, still returns the earlier intent.
        intentProcessor.processIntent(intent)
    }

    override fun onPause() {
        Debugger.i(LOG, "onPause")
        // The pause job starts before the app is marked as in the background and before
        // super.onPause.
        lifecycleScope.launch { this@PttActivity2.onPauseJob() }
        CommonUseCase.enterBackground()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Debugger.i(LOG, "onResume bound=${ServiceBinder.bound} intent=${PlatformLog.beSensitive(intent?.toUri(0))}")
        startChatServiceIfUnlocked()

        // The init state value, which is null when none has been posted.
        val activationState = actionViewModel.state.value?.run { state }

        if (activationState == State.REGISTERED) {
            // A registered service while the view model still says SIGNED_OUT is taken as signed
            // in, so handleRegisteredState carries out its signed-in cleanup.
            if (actionViewModel.signOutState == SignOutStateEnum.SIGNED_OUT){
                actionViewModel.setSignOutState(SignOutStateEnum.SIGNED_IN)
            }
            handleRegisteredState()
        } else if (ServiceBinder.bound) {
            val connection = ServiceBinder.service
            if (connection != null && connection.service.chatManager != null) {
                changeViewState()
                UseCaseRunner.run(RefreshStateUseCase(baseContext), lifecycleScope)
            }
        }

        activationViewModel.setActive(true)
        // The audio stream setup runs on IO.
        lifecycleScope.launch(Dispatchers.IO) { this@PttActivity2.setUpAudioStream() }

        Debugger.i(LOG, "PttActivity.dismissMissedCall")
        connectionUseCase.dismissMissedCall()

        if (savedStateBundle == null) {
            intentProcessor.processIntent(intent)
        }

        // Runs on every resume. A pending code is acted on; with none, the OAuth screen may be
        // forced while the app is not registered.
        checkForReactivation(this.toString() + " onResume")
        checkDefaultTab()

        updateTitleMode()
    }

    override fun onIntentViewFifthTab() {
        connectionUseCase.dismissMissedCall()
        callViewModel.navigateToTab.postValue(4)
    }

    override fun setPermissionScreenDismissed(value: Boolean) {
        Debugger.i(LOG, "permissionScreenDismissed: $permissionScreenDismissed -> $value")
        permissionScreenDismissed = value
    }

    override fun showMainScreen() {
        // The permission screen is closed out by resetting its flags. Then a registered session
        // goes to the tabs, an active OAuth without a failure to the forced OAuth screen, and
        // anything else clears the fragments for the activation screen.
        val registered = CommonUseCase.isRegistered()
        Debugger.i(LOG, "showMainScreen: permissionScreenDismissed=$permissionScreenDismissed permissionScreenPending=$permissionScreenPending registered=$registered")
        setShowingPermissionScreen(false)
        setPermissionScreenDismissed(true)
        permissionScreenPending = false
        navigationPending = false
        if (registered) {
            navigateToTabFragment("showMainScreen : registered")
        } else if (oauthUseCase.isOauthActive() && !activationViewModel.oauthFailure) {
            navigateToOauthScreenOnActivating(null, true)
        } else {
            FragmentNavigator.popAllFragments(this@PttActivity2)
            FragmentNavigator.showActivation(this@PttActivity2)
        }
    }

    override fun showPermissionScreen() {
        val isPermissionScreenShown = FragmentNavigator.isOnTopOfBackStack(this@PttActivity2, "permission")
        Debugger.i(LOG,"showPermissionScreen: permissionScreenDismissed=$permissionScreenDismissed permissionScreenPending=$permissionScreenPending isPermissionScreenShown=$isPermissionScreenShown")
        setShowingPermissionScreen(true)
        // A permission screen already on top is not stacked again; the request is kept pending,
        // and showTabFragment shows it later.
        if (!isPermissionScreenShown) {
            setPermissionScreenDismissed(false)
            permissionScreenPending = false
            FragmentNavigator.showPermission(this@PttActivity2)
        } else {
            permissionScreenPending = true
        }
     }

    override fun isCoreRunning(): Boolean {
        // False when the service is unbound, or when the service or its chat manager is null.
        return if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager?.isCoreRunning() == true else false
    }

    override fun onIntentViewFirstTab() {
        callViewModel.navigateToTab.postValue(0)
    }

    fun prepareForActivation(activationCode: String) {
        actionViewModel.setIntentCode(activationCode)
        activationViewModel.activationCode = activationCode
        val intentUseCase = intentUsc
        // && binds tighter than ||, so activation is ready when unbound, or when the use case's
        // session state is not 1 and the default read is not 0. Bound with state 1 gives false;
        // bound with state 3 gives true.
        activationViewModel.activationReady = !ServiceBinder.bound || CommonUseCase.getSessionState(intentUseCase.commonUseCase) != 1 && CommonUseCase.getSessionStateOrDefault(-1) != 0
        val reactivate = activationViewModel.activationReady
        Debugger.i(LOG, "prepareForActivation: reactivate=$reactivate,sessionState=${SessionState.getName(CommonUseCase.getSessionStateOrDefault(-1))},activationPending=${activationViewModel.activating}")
        // Session state 4 triggers a sign-out with the progress dialog before the auth dialogs
        // close; signOut returns at once if a sign-out is already in progress.
        if (CommonUseCase.getSessionStateOrDefault(-1) == 4) {
            signOut(true)
        }
        intentUsc.dismissAuthDialogs(true)
    }

    override fun onIntentComposeMessage(data: IntentMessageData) {
        ActivityHelpers.cancelNotification(this, data.requestCode)
        val groupReceiver = data.group
        // A group with a positive uid opens the compose screen when the group list knows it; an
        // unknown group does nothing.
        if (groupReceiver != null && groupReceiver.uid > 0) {
            Debugger.w(LOG, "onIntentComposeMessage group")
            groupListUseCase.getGroupEntryByGid(groupReceiver.uid)?.let {
                orientationManager.showRightFragment(ComposeViewState.INSTANCE, true,
                    messagingViewModel.setMessagingGroup(MessagingDestinationData(MessagingDestination.GROUP_CHANNEL_LIST, it))
                )
            }
        } else {
            val receivers = data.users
            if (receivers != null && receivers.isNotEmpty()) {
                Debugger.w(LOG, "onIntentComposeMessage adhoc")
                val contactEntry = ArrayList<ContactList.Entry>()
                // Null users and unknown contacts are skipped; when none resolves, no compose
                // screen opens.
                for (receiver in receivers) {
                    val entry = if (receiver != null) callStateUseCase.getContactEntry(receiver.uid) else null
                    if (entry != null) {
                        contactEntry.add(entry)
                    }
                }
                if (contactEntry.isNotEmpty()) {
                    orientationManager.showRightFragment(ComposeViewState.INSTANCE, true,
                        messagingViewModel.setMessagingContacts(MessagingDestinationData(MessagingDestination.CONTACT_LIST, ArrayList(contactEntry))))
                }
            } else {
                // With no group and no users, the messages tab opens and a toast shows if the
                // activity is started.
                Debugger.w(LOG, "onIntentComposeMessage external share")
                onIntentViewMessages()
                showToastIfStarted(this, getString(R.string.recent_download_app_message), 1)
            }
        }
    }

    /**
     * checkForReactivation - signing out of the current user session and then signing back in.
    */
    fun checkForReactivation(calledBy: String) {
        // With a pending code, activating is cleared, the auth dialogs close, and the session
        // counts as stopped in state 0 or 1. A running session gets a yes/no dialog whose yes
        // reactivates; a stopped session reactivates at once.
        Debugger.i(LOG, "checkForReactivation check acode=${PlatformLog.beSensitive(activationViewModel.activationCode)},icode=${PlatformLog.beSensitive(actionViewModel.pendingIntentCode)}")
        actionViewModel.pendingIntentCode?.also {
            activationViewModel.activating = false
            intentUsc.dismissAuthDialogs(true)
            val sessionStopped = CommonUseCase.getSessionStateOrDefault(-1) == 1 || CommonUseCase.getSessionStateOrDefault(-1) == 0
            val reactivationAllowed = intentUsc.isReactivationAllowed(reactivationMarker)
            Debugger.i(LOG, "checkForReactivation code=${PlatformLog.beSensitive(it)},sessionStopped=$sessionStopped, reactivationAllowed=$reactivationAllowed" +
                " state=${SessionState.getName(CommonUseCase.getSessionStateOrDefault(-1))} calledBy=$calledBy")

            if (!sessionStopped) {
                DialogHelper.showThreeButtonDialog(dialogFactory,
                    getString(R.string.dialog_fail),
                    getString(R.string.signout_reactivate, getString(R.string.app_name)),
                    getString(R.string.dialog_yes),
                    {
                        dialogFactory.dismiss("REACTIVATE_DIALOG")
                        doReactivation(it)
                     },
                    getString(R.string.dialog_no),
                    { dialogFactory.dismiss("REACTIVATE_DIALOG") },
                    "REACTIVATE_DIALOG", 0
                )
            } else {
                doReactivation(it)
            }
        } ?: run {
            // With no pending code, while not registered and unless the e-mail support screen is
            // on top, the OAuth screen is forced; it still needs active OAuth and no configuration
            // to appear.
            if (actionViewModel.state.value?.run {state} != State.REGISTERED) {
                if (!FragmentNavigator.isOnTopOfBackStack(this@PttActivity2, "email_support")) {
                    navigateToOauthScreenOnActivating(null, true)
                }
            }
        }
    }

    override fun onIntentRequestPermissions(permissions: Array<String>, requestCode: Int) {
        intentUsc.handlePermissionResult(permissions, requestCode, baseContext, lifecycleScope)
    }

    fun doReactivation(code: String) {
        Debugger.i(LOG, "doReactivation code=${PlatformLog.beSensitive(code)}")
        // The progress dialog is tagged SIGNING_IN, the tag that handleRegisteredState dismisses.
        dialogFactory.showProgress(
            getString(R.string.signing_in),
            getString(R.string.super_se_signing_out),
            true,
            "SIGNING_IN"
        )
        // The pending code is cleared first, so a later checkForReactivation does not act on it
        // again.
        actionViewModel.setPendingIntentCode(null)
        prepareForActivation(code)
        // The intent code is set again after prepareForActivation, which signs out when the
        // session state is 4.
        actionViewModel.setIntentCode(code)
        activationViewModel.setActive(false)
    }

    /** The surveillance call was switched on or off: the blanking overlay follows it. */
    fun onSurveillanceEvent(enabled: Boolean) {
        showSurveillanceView(enabled)
    }

    /**
     * A new blanking intensity: showSurveillanceView reads it from surveillanceBrightness and
     * applies it to the overlay of the surveillance call in progress.
     */
    fun onBlankingIntensityChanged(intensity: Int) {
        Debugger.i(LOG, "onBlankingIntensityChanged $intensity")
        // The current surveillance flag is passed, so a new intensity only redraws; with
        // surveillance off, the overlay stays hidden and the brightness override is released.
        showSurveillanceView(mainViewModel.surveillanceCallEnabled.value == true)
    }

    /** Emergency blanking forces the blank screen (computeBlankScreen) while surveillance is on. */
    fun onEmergencyBlankScreenChanged(blank: Boolean) {
        Debugger.i(LOG, "onEmergencyBlankScreenChanged $blank")
        showSurveillanceView(mainViewModel.surveillanceCallEnabled.value == true)
    }

    /**
     * A call status event of the widget view model: the widget follows it, as onCreate does for
     * the status already there when the activity starts.
     */
    fun onCallStatusEvent(event: app.contacts.CallStatusEvent) {
        callWidgetHelper.updateOnCallStatusEvent(binding.eschatWidget, binding.eschatWidgetContent, event)
    }

    /**
     * An ESChat event of the service (session state, SDK configuration change, action, OAuth data,
     * server connection): handled by the ESChat branch of PttActivityEventHandler.
     */
    fun onEschatEvent(event: Any?) {
        PttActivityEventHandler(this, 4).invoke(event)
    }

    /**
     * An error or result report (code, extra) of the view model: call errors, list errors and list
     * results. The error branch of PttActivityEventHandler keeps the code as lastErrorCode and shows
     * the error; the Int.MIN_VALUE seed each stream starts with shows nothing.
     */
    fun onCallStateEvent(event: Any?) {
        PttActivityEventHandler(this, 3).invoke(event)
    }

    /**
     * The orientation the app orientation manager resolved from the configuration's allowed screen
     * orientations (its SetConfig branch): applied as the desired orientation.
     */
    fun applyOrientation(orientation: Int) {
        onDesiredOrientationChanged(orientation)
    }

    /**
     * Applies the current view state to the activity (PttActivityEventHandler's view-state branch:
     * the current view id, and the no-menu state closes the menus and dialogs). Run after every
     * view state change and when the activity comes back to a registered service.
     */
    fun changeViewState() {
        PttActivityEventHandler(this, 1).invoke(viewStateManager.currentState)
    }

    /**
     * The observers every PTT activity sets up in onCreate (as DpadPttActivity2 does): the recent
     * view actions, and the intent events the view model's collector posts to errorLiveData
     * (PttActivityEventHandler's intent branch).
     */
    private fun initBaseObservers() {
        collectRecentViewActions()
        callViewModel.errorLiveData.observe(this) { event -> PttActivityEventHandler(this, 0).invoke(event) }
    }

    /**
     * In default tab mode a resume leaves the off-tab navigation, so the tabs' resume
     * (TabFragment.resumeToDesiredTab) goes to the default tab.
     */
    fun checkDefaultTab() {
        val defaultTabMode = isDefaultTabMode()
        Debugger.i(LOG, "checkDefaultTab defaultTabMode=$defaultTabMode")
        if (defaultTabMode) {
            setOffTabNavigation(false)
        }
    }

    /** The call widget's mode, and with it the title it shows, follows the calls on resume. */
    fun updateTitleMode() {
        binding.eschatWidget.updateCallMode()
    }

    /** The dialogs' call actions are DialogUseCase's dialog operations (DpadPttActivity2 sets them the same way). */
    fun getCallActionHandler(): com.milalia.eptt.android.domain.DialogUseCase = dialogUseCase

    /** The start-up check run once onCreate is done (DpadPttActivity2 runs fatalCrashUseCase.check() there). */
    fun getStartupMonitor(): com.milalia.eptt.android.domain.FatalCrashUseCase = fatalCrashUseCase

    /** The dialogs' "send message" action after an alert call: the alert callee gets a message. */
    fun sendMessageToAlertCallee() {
        messageAlertCallee()
    }

    /** A permission result of the main view model: processed against the screen on top. */
    fun processPermissionResultEvent(event: PermissionResultEvent) {
        processPermissionResult(event, FragmentNavigator.getTopFragment(this))
    }

    /** The chat widget view model's UI event: expand (true) or minimise (false) the call widget. */
    fun onChatEvent(expand: Boolean) {
        Debugger.i(LOG, "onChatEvent expand=$expand")
        binding.eschatWidget.setExpanded(expand)
    }

    /** A call widget request: true shows the call widget with its current background, false hides it. */
    fun onCallWidgetEvent(show: Boolean) {
        Debugger.i(LOG, "onCallWidgetEvent show=$show")
        // Showing redraws the background before the visibility flag goes on; hiding leaves the
        // background untouched.
        if (show) {
            showCallWidget()
        }
        binding.eschatWidget.setVisibilityFlag("onCallWidgetEvent", show)
    }

    /**
     * The widget's TX side changed: a talker name (dwell) becomes the widget's subtitle; anything
     * else (the TX channel or call) redraws the widget's background.
     */
    fun onTxStateEvent(state: Any?) {
        val widget = binding.eschatWidget
        // A title (the talker's name while the floor is taken) becomes the widget's title, for
        // the mode the widget helper computes now (UiEventHandler's title branch, left out).
        if (state is WidgetViewModel.Title) {
            // LastTitle and RxTitle fill their resource with their argument; any other Title uses
            // the bare resource.
            val title = when (state) {
                is app.callwidget.LastTitle -> getString(state.resId, state.argument)
                is app.callwidget.RxTitle -> getString(state.resId, state.argument)
                else -> getString(state.resId)
            }
            widget.setTitleForMode(title, callWidgetHelper.computeMode())
        }
        // A Title is not a String, so once its title is set the background is redrawn as well.
        if (state is String) {
            widget.setSubtitleForMode(state, widget.getMode())
        } else {
            showCallWidget()
        }
    }

    /** A feature the service reports as supported. */
    fun onFeatureEvent(feature: Int) {
        onFeatureSupported(feature)
    }

    /** A support e-mail request: the e-mail support screen opens. */
    fun onEmailEvent(event: Boolean) {
        Debugger.i(LOG, "onEmailEvent $event")
        // The event's value is only logged; true and false both open the screen.
        navigateToEmailSupport()
    }

    /** A screen the main view model asks for. */
    fun onNavigationEvent(screen: com.milalia.eptt.android.navigation.ESChatScreen) {
        navigation.navigateTo(screen)
    }

    /**
     * While an emergency call is up and the network is offline, the emergency network-offline
     * snackbar is shown instead of acting on the ended call (true: shown, the caller stops).
     */
    fun showNetworkOfflineEmergencySnackBarIfNeeded(event: CallEndedEvent): Boolean {
        val offline = !NetworkOnlineMonitor.checkOnlineState(true)
        val emergency = CallManagerUseCase.isEmergencyCall()
        Debugger.i(LOG, "showNetworkOfflineEmergencySnackBarIfNeeded offline=$offline emergency=$emergency call=${event.callId()}")
        if (offline && emergency) {
            lifecycleScope.launch(Dispatchers.Main) { showNwOffLineEmgSnackBarAction(this@PttActivity2) }
            return true
        }
        return false
    }

    /**
     * A reconnect stops and restarts the core (PttActivityReconnect): until it registers again,
     * every init state is handled (the gate handleRegisteredState closes once registered).
     */
    fun onReconnect() {
        Debugger.i(LOG, "onReconnect")
        eschatEventHolder.active = true
    }

    /**
     * The orientation the bound core's configuration allows, resolved as onCreate and the
     * SetConfig branch resolve it: re-applied each time the service reports bound.
     */
    fun configuredOrientation(): Int =
        appOrienMng.resolveOrientationMode(AppOrientationManager.loadAllowedScreenOrientations(appOrienMng.getAllowedScreenOrientations()))

    /** The group data the feature-server events refresh (collectFeatureEventsFlow). */
    val mainUseCase: GroupListUseCase get() = groupListUseCase

    /** The feature server is connected: a standing indefinite snackbar goes, as on registration. */
    suspend fun handleFscontrolConnected() {
        Debugger.i(LOG, "handleFscontrolConnected")
        snackbarUtil.processSnackBarEvent(app.ui.snackbar.HideIndefiniteSnackBar.instance)
    }

    /** Logged in to the feature server: the group data is refreshed. */
    fun handleFscontrolLogin() {
        Debugger.i(LOG, "handleFscontrolLogin")
        mainUseCase.refreshGroupData()
    }

    /** The feature server fetched the groups: the group data is refreshed (as for MDC). */
    fun handleGroupsFetched(event: StateChangeFSControlEvent) {
        Debugger.i(LOG, "handleGroupsFetched $event")
        mainUseCase.refreshGroupData()
    }

    /**
     * The feature server reports an error: a timed "operation failed" snack bar, unless an
     * indefinite one is up (as SnackBarUtil.showErrorSnackBar yields to it).
     */
    fun showFeatureServerError() {
        Debugger.w(LOG, "showFeatureServerError")
        // Shown only while no snack bar is up, for 3000 ms, on the current anchor.
        if (snackbarUtil.state.snackBarType is app.ui.snackbar.NoneSnackBarType) {
            com.google.android.material.snackbar.Snackbar.make(snackbarAnchor, R.string.operation_failed, 3000).show()
        }
    }

    /**
     * A network error reported for a call (NetworkOnlineMonitor.reportNetworkError, e.g. on an
     * emergency event): while offline the offline snack bar shows it, as for a call dropped offline.
     */
    fun onNetworkError(error: Int, callId: Int) {
        Debugger.i(LOG, "onNetworkError error=$error callId=$callId")
        // An online network check drops the error without any snack bar.
        if (!NetworkOnlineMonitor.checkOnlineState(true)) {
            showNetworkOfflineSnackBar(error)
        }
    }
    /*
     * The names PttActivityEventHandler (Java) reads the activity's collaborators by.
     */

    /** The activity's dialogs (dismiss by tag, dismissAll, isShowing): the dialog factory. */
    fun getDialogManager(): DialogHelper = dialogFactory

    /** The snack bar util the activity's snack bars go through. */
    fun getSnackBarUtil(): SnackBarUtil = snackbarUtil

    /** The layout the error popups and snack bars anchor on. */
    fun getRootLayout(): LinearLayout = snackbarAnchor

    /**
     * The activation (OAuth) screen, shown while activating or when forced (session state 0, the
     * OAuth data event): navigateToOauthScreenOnActivating.
     */
    fun showActivation(initState: InitState?, force: Boolean) = navigateToOauthScreenOnActivating(initState, force)

    /** The OAuth state (isEnabled: OAuth sign-in is on). */
    fun getOauthHelper(): OauthStateChecker = oauthUseCase

    /**
     * The server connection changed (ServerConnectedEvent): the process-wide connected flag is set
     * and the permissions are checked for the scope it gives (checkPermissions), on the main
     * thread's next turn: the event's handler puts the main screen in place of the permission
     * screen (showMainScreen) after this call, and the check's answer for a request still waiting
     * for the user (Busy, which shows the permission screen again only over the main screen) must
     * come after that change, not while the permission screen that is about to go is still on top.
     */
    fun setConnectedToServer(connected: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) { checkPermissions(connected) }
    }

    /** The init view model (its state: the init state the activation button follows). */
    fun getInitViewModel() = actionViewModel

    /** The call screen shown changes (a call came up, or the call shown ended): the view model holds it. */
    fun showScreen(screen: y5.Screen) {
        Debugger.i(LOG, "showScreen $screen")
        callViewModel.screen.value = screen
    }

    /**
     * The in-call screen closes (a barge call ended, or the session dropped): the pager leaves it as
     * at a call's end (InCallNavigator.endCall).
     */
    fun closeCallScreen() {
        Debugger.i(LOG, "closeCallScreen")
        inCallScreenNav.endCall()
    }

    /**
     * The end-of-call dialog of a barge call (reasons 5 and 12), as DialogUseCase.processCallEnded
     * shows it: reasons 3, 4, 5, 6 and 10 offer the send-message option when the call allows a
     * message (checkIfGroupCanSendMessage); any other reason, or no message, gets the error dialog.
     */
    fun showCallEndDialog(event: CallEndedEvent) {
        val reason = event.reason
        Debugger.i(LOG, "showCallEndDialog CER=$reason isGroup=${event.isGroupCall}")
        // Example: reason 5 on a group call whose policy blocks messages gives the error dialog,
        // while reason 5 on a one-to-one call that allows a message gives the contact-unavailable
        // dialog.
        val messageReason = reason == 3 || reason == 4 || reason == 5 || reason == 6 || reason == 10
        if (messageReason && checkIfGroupCanSendMessage(event)) {
            dialogUseCase.showContactUnavailableDialog(event)
        } else {
            dialogUseCase.showCallEndErrorDialog(reason, event.isGroupCall)
        }
    }

    /**
     * The session is unregistered (session state 1): until it registers again every init state is
     * handled, as after a reconnect (handleRegisteredState closes the gate once registered).
     */
    fun onSessionUnregistered() {
        Debugger.i(LOG, "onSessionUnregistered")
        eschatEventHolder.active = true
    }

    /**
     * A new SDK configuration (SetConfigEvent): the call widget's mode follows the capabilities it
     * gives (23, 24), as onCreate sets it from the configuration the activity starts with.
     */
    fun applySdkConfiguration() {
        val widget = binding.eschatWidget
        Debugger.i(LOG, "applySdkConfiguration showOnActiveCalls=${widget.getMode().showOnActiveCalls}")
        if (widget.getMode().showOnActiveCalls == true) {
            widget.setMode(callWidgetHelper.computeMode())
        }
    }
}
