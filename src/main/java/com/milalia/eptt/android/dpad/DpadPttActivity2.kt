/*
 * An abstract base activity for a D-pad push-to-talk client. It wires injected use cases, data
 * binding, navigation, dialogs and observers in onCreate, then turns SDK, call, network and intent
 * callbacks into snackbars, dialogs, activation steps or screen changes. State shared across the
 * methods includes one tracked snackbar slot, the code of an open disconnect dialog,
 * activationState (set by showMessages and read in onResume) and the navigation flags for the
 * permission and launch screens. onCreate must set binding and navigation.controller before
 * anything reads them, and onDestroy undoes the registrations onCreate made and unbinds last.
 */
package com.milalia.eptt.android.dpad

import android.content.Intent
import com.milalia.eptt.android.setActivated
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import helpers.ActivityHelpers
import app.binding.MainLayoutBinding
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.milalia.eptt.android.PttAppBase
import com.milalia.eptt.android.R
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper
import com.milalia.eptt.android.common.tunable.platforms.KyoceraE4831
import com.milalia.eptt.android.common.ui.ErrorUiHelper
import com.milalia.eptt.android.di.base.BaseActivity
import com.milalia.eptt.android.domain.`CommonUseCase$ReconnectionEnum` as ReconnectionEnum
import com.milalia.eptt.android.dpad.reconnect as reconnectJob
import com.milalia.eptt.android.domain.GroupListUseCase
import com.milalia.eptt.android.domain.WakeLockUseCase
import com.milalia.eptt.android.domain.emergency.EmergencyUseCase
import com.milalia.eptt.android.dpad.device.DpadDevice
import com.milalia.eptt.android.dpad.navigation.ChatNavigationGraph
import com.milalia.eptt.android.dpad.navigation.ESChatNavigationEventHandler
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController
import com.milalia.eptt.android.navigation.ESChatScreen
import com.milalia.eptt.android.orientation.OrientationManager
import com.milalia.eptt.android.sdklisteners.ESChatEventListener
import com.milalia.eptt.android.sdklisteners.event.CallEvent
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.android.viewmodel.CallDetailViewModel
import com.milalia.eptt.android.viewmodel.SharedMessagingViewModel
import com.milalia.eptt.core.common.ContactList
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.core.common.SessionState
import com.milalia.eptt.core.platform.PlatformLog
import com.milalia.eptt.jcommon.Debugger
import screens.NavigationDestination
import app.dispatch.ActionInvoker
import app.dispatch.DpadCallStateHandler
import app.dispatch.DpadInvoker
import app.dispatch.FunctionObserver
import app.dispatch.GroupPresenceError
import app.dispatch.ScreenConfigLambda
import app.dispatch.SdkError
import app.dispatch.ServiceStateLambda
import app.dispatch.UiError
import app.events2.AdhocCallCanceled
import app.events2.CallStateChangedEvent
import app.events2.GroupCallCanceled
import app.injection.AppLifecycleObserver
import app.injection.CallPermissionHandler
import app.injection.ServiceBinder
import app.intent.IntentCallbacks
import app.intent.IntentMessageData
import app.intent.IntentProcessor
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.data.messages.TimerManager.logInfo
import app.messaging.model.MessagingEvent
import org.acra.ACRA
import app.call.originate.ContactCallOriginator
import app.call.originate.GroupCallOriginator
import app.settings2.SettingsFragmentEventBus
import app.ui.snackbar.EmergencyOffLineSnackBarType
import app.ui.snackbar.NetworkOffLineSnackBarType
import app.ui.snackbar.NoneSnackBarType
import app.dispatch.Dispatcher
import app.talnedor.helpers.FragmentNavigator.showToastIfStarted
import app.core.AcraInitializer
import app.core.CachedCallUseCase
import app.core.CheckPermissions
import app.core.IdleStateHolder
import app.core.NetworkOnlineMonitor
import app.core.SignOutNavigator
import app.core.StateProbe
import app.ui.actions.ViewActions
import app.channels.ViewInsetsUtils
import app.channels.SnackBars.showSimpleSnackBar

/**
 * Subclasses supply the concrete screen. The ViewActions and IntentCallbacks overrides are what
 * the intent processor and view-state listeners call back into, because onCreate registers this
 * activity as intentProcessor.listener and in viewStateManager.listeners.
 */
abstract class DpadPttActivity2 : BaseActivity(), ViewActions, IntentCallbacks {

    /**
     * Assigned by DataBindingUtil.setContentView in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException. onDestroy unbinds it as its last step.
     */
    lateinit var binding: MainLayoutBinding

    /**
     * The single tracked snackbar. Every path that shows a tracked snackbar dismisses the previous
     * one first, so at most one is kept here. Only the hide branch of showNetworkOfflineSnackBar
     * sets it back to null.
     */
    var snackBar: Snackbar? = null

    /**
     * Builds the non-group call request that handleCallManagerEvent passes on when an ad hoc call
     * is canceled.
     */
    @Inject
    lateinit var originateCallContacts: ContactCallOriginator

    /**
     * Builds the group call request for GroupCallCanceled. Its reason and isGroupCall decide
     * between the emergency offline snackbar and ended-call processing.
     */
    @Inject
    lateinit var originateCallGroups: GroupCallOriginator

    @Inject
    lateinit var callUseCase: CachedCallUseCase

    @Inject
    lateinit var sdkEventListener: ESChatEventListener

    @Inject
    lateinit var preferenceStore: SettingsFragmentEventBus

    @Inject
    lateinit var callStateUseCase2: IdleStateHolder

    @Inject
    lateinit var graph : ChatNavigationGraph

    /**
     * Its network callback is registered once in onCreate and unregistered in onDestroy. The
     * callbackRegistered flag keeps a recreated activity from registering the callback a second
     * time.
     */
    @Inject
    lateinit var networkUseCase: NetworkOnlineMonitor

    /**
     * Drives the activation decisions. isRecordingAllowed is read as "session stopped", and
     * isReactivationAllowed is checked against lastReactivationCode. It also dismisses auth
     * dialogs and receives permission results.
     */
    @Inject
    lateinit var intentUsc: CallPermissionHandler

    @Inject
    lateinit var intentProcessor: IntentProcessor

    @Inject
    lateinit var sessionUseCase: StateProbe

    @Inject
    lateinit var audioUseCase: Dispatcher

    @Inject
    lateinit var acraUsc: AcraInitializer

    @Inject
    lateinit var emergencyUseCase: EmergencyUseCase

    @Inject
    lateinit var wakeLockUseCase: WakeLockUseCase

    @Inject
    lateinit var orientationManager: OrientationManager

    @Inject
    lateinit var toolbarController: ESChatToolbarController

    /**
     * signOutUser reads its commonUseCase and dialogFactory. Its navigateToSignOutScreen is the
     * fallback whenever no core is running or the user is not registered.
     */
    @Inject
    lateinit var activationUseCase: SignOutNavigator

    /**
     * Sees every key event before the default dispatch. Between onCreate and onDestroy its
     * dpadController points back at this activity.
     */
    @Inject
    lateinit var dpadDevice: DpadDevice

    @Inject
    lateinit var navEventHandler: ESChatNavigationEventHandler

    @Inject
    lateinit var groupListUseCase: GroupListUseCase

    /**
     * Reads through binding, so it is only usable after onCreate. The toolbar cleanup in onDestroy
     * reaches it through the controller's activity reference.
     */
    val navigationView: NavigationView get() = binding.navigationView

    /**
     * Scoped to this activity's viewModelStore and built on first access. It uses the same
     * DpadInvoker kind 0 factory as dpadViewModelLazy.
     */
    private val chatViewModelLazy = ViewModelLazy(
        SharedMessagingViewModel::class,
        { viewModelStore },
        DpadInvoker(this, 0) as () -> androidx.lifecycle.ViewModelProvider.Factory,
        { defaultViewModelCreationExtras }
    )

    val chatViewModel get() = chatViewModelLazy.value

    /**
     * The view model that carries the event queue, uiHandler and cachedCallEvent that onCreate and
     * onResume work with.
     */
    private val dpadViewModelLazy = ViewModelLazy(
        DpadActivityViewModel::class,
        { viewModelStore },
        DpadInvoker(this, 0) as () -> androidx.lifecycle.ViewModelProvider.Factory,
        { defaultViewModelCreationExtras }
    )

    val dpadViewModel get() = dpadViewModelLazy.value

    /**
     * Created and started in onCreate, where its floorStateLiveData is also observed. The
     * DpadInvoker kind here is 4.
     */
    private val settingsViewModelLazy = ViewModelLazy(
        CallDetailViewModel::class,
        { viewModelStore },
        DpadInvoker(this, 4) as () -> androidx.lifecycle.ViewModelProvider.Factory,
        { defaultViewModelCreationExtras }
    )

    init {
        NoneSnackBarType.none
    }

    @JvmField var disconnectErrorCode = -1

    /**
     * showMessages replaces it with (true, MessageList). onResume hands it to
     * dpadViewModel.onConnected while registered.
     */
    var activationState = NavigationDestination(false, null)

    /**
     * Int.MIN_VALUE serves as the "none" value. activate passes it to isReactivationAllowed and
     * resets it when a stopped session has no configuration.
     */
    var lastReactivationCode = Int.MIN_VALUE

    /**
     * Added as a lifecycle observer first thing in onCreate and removed again in onDestroy.
     */
    @Inject
    lateinit var backgroundUseCase: AppLifecycleObserver

    /** The core's session and audio state. */
    val coreState get() = CoreState

    /** The SDK event listener, under the name the connection observers use. */
    val eschatEventListener: ESChatEventListener get() = sdkEventListener

    /** The settings screens' event bus, under the name the settings observer uses. */
    val settingsFragmentEvents: SettingsFragmentEventBus get() = preferenceStore

    /** The contact list use case, under the name the intent and dialog handlers use. */
    val contactListUseCase: com.milalia.eptt.android.domain.ContactListUseCase get() = callStateUseCase

    /** The ended call's cache (callUseCase), under the name the dialog operations read. */
    val callEndedUseCase: CachedCallUseCase get() = callUseCase

    /**
     * A send-message request for an ended call: true when BaseActivity.sendRttMessage handled it
     * (then no compose screen opens).
     */
    fun onSendMessageRequested(event: app.contacts.CallEndedEvent): Boolean = sendRttMessage(event)

    /** The message use case that looks a message up by its id. */
    val messageUseCase: app.core.StateProbe get() = messageUC

    /**
     * Online keeps the offline snackbar hidden for the current session state, offline shows it
     * (code 11); the initial DEFAULT state changes nothing.
     */
    fun setOnlineStateHandler(onlineState: com.milalia.eptt.android.domain.OnlineState) {
        Debugger.i("DPTT", "collectOffLineState onLineState=" + onlineState.name)
        when (onlineState) {
            // show=false always takes the dismiss branch of showNetworkOfflineSnackBar. That
            // branch dismisses whichever snackbar is tracked, the emergency one included, and the
            // session state passed only reaches the log line.
            com.milalia.eptt.android.domain.OnlineState.ONLINE ->
                showNetworkOfflineSnackBar(app.core.CommonUseCase.getSessionStateOrDefault(-1), false)
            // 11 is the code that onCreate and onServiceBound also pass when there is no active
            // transport.
            com.milalia.eptt.android.domain.OnlineState.OFFLINE -> showNetworkOfflineSnackBar(11, true)
            com.milalia.eptt.android.domain.OnlineState.DEFAULT -> {}
        }
    }

    /** Only GroupSettingNavigation acts: focus goes back to the fragment container after 100 ms. */
    fun handleSettingsFragmentEvent(event: com.milalia.eptt.android.settings.`SettingsFragmentEvents$Event`) {
        if (event == com.milalia.eptt.android.settings.`SettingsFragmentEvents$Event`.GroupSettingNavigation) {
            baseActivityHandler.postDelayed(app.dispatch.DpadRunnable(this, 1), 100L)
        }
    }

    /** An invalid channel number is reported only while registered; otherwise it is dropped. */
    fun onChannelSelectorEvent(event: app.events2.InvalidChannelSelectionEvent) {
        if (app.core.CommonUseCase.isRegistered()) {
            // The channel number fills the string's format argument. The returned snackbar is not
            // stored in snackBar, so it leaves the tracked one untouched.
            showSimpleSnackBar(this, getString(R.string.invalid_channel_format, event.channel), Snackbar.LENGTH_SHORT, 0)
            NoneSnackBarType.none
        }
    }

    /**
     * The SDK events the activity reacts to: a new configuration clears the pending dialogs and
     * queues a permission check; a supported feature is passed on; a server connection shows the
     * main screen; once registered, a pending disconnect error dialog is dismissed.
     */
    fun dispatchConnectedEvent(event: Any?) {
        when (event) {
            is app.events2.SetConfigEvent -> {
                // Open dialogs are cleared first, so none from the previous configuration stays
                // over the permission check that is queued next.
                dialogFactory.dismissAll()
                com.milalia.eptt.android.domain.PermissionQueueUseCase.sendInput(
                    CheckPermissions(baseContext, null, 6),
                    lifecycleScope
                )
            }
            is app.events2.FeatureSupportedEvent -> onFeatureSupported(event.feature)
            is app.events2.ServerConnectedEvent -> if (event.connected) showMainScreen()
            is app.events2.SessionStateEvent -> {
                // A code above -1 means showDisconnectedError left its dialog up. It is dismissed
                // by the same "DISCONNECTED_ERROR" tag, and the reset keeps later session events
                // from repeating the dismissal.
                if (app.core.CommonUseCase.isRegistered() && disconnectErrorCode > -1) {
                    dialogFactory.dismiss("DISCONNECTED_ERROR")
                    disconnectErrorCode = -1
                }
            }
        }
    }

    override fun navigateToEmailSupport() {
        navigation.navigateTo(ESChatScreen.EmailSupport)
    }

    /**
     * Called for live call events and also from onResume with dpadViewModel's cached event. Only
     * new state 3 opens the call detail screen, and any other state is just logged as a warning.
     */
    fun handleCallEvent(event: CallEvent) {
        when (event) {
            is CallStateChangedEvent -> {
                if (event.newState == 3) {
                    Debugger.i("DPTT", "navToCallDetailOnCallStart in call")
                    navigation.navigateTo(ESChatScreen.CallDetail)
                } else {
                    Debugger.w("DPTT", "navToCallDetailOnCallStart call state=" + event.newState)
                }
            }
        }
    }

    fun handleCallManagerEvent(event: CallManagerEvent) {
        when (event) {
            is AdhocCallCanceled -> {
                // The ad hoc request gets false for both flags, the event's reason and uids, and
                // -1 in the position where the group path passes a gid. The current media-active
                // state goes along with it.
                dialogUseCase.processCallEnded(
                    originateCallContacts.createCallRequest(
                        false,
                        event.reason,
                        false,
                        event.uids,
                        -1
                    ),
                    app.core.CallManagerUseCase.isMediaActive()
                )
            }
            is GroupCallCanceled -> {
                // Unlike the ad hoc path, this request carries true, the emergency auto-retry
                // flag, no uids and the group id.
                val groupCallReq = originateCallGroups.createCallRequest(
                    true,
                    event.reason,
                    event.emergencyAutoRetry,
                    null,
                    event.gid
                )
                val group = groupCallReq.isGroupCall
                Debugger.i("DPTT", "GroupCallCanceled reason=" + event.reason + " group=" + group)
                // Set before the branch, so it holds on both paths. Any later offline report
                // through showNetworkOfflineSnackBar then shows the emergency snackbar instead of
                // the network one.
                emergencyUseCase.offLineSnackBarVisible.value = true
                // When the reason and group flag allow a start, only the emergency offline
                // snackbar appears. Otherwise the canceled group call is handled as an ended call,
                // in the same way as the ad hoc case.
                if (commonUseCase.isAllowedToStart(groupCallReq.reason, group)) {
                    showEmgOffLineSnackBar()
                } else {
                    dialogUseCase.processCallEnded(groupCallReq, app.core.CallManagerUseCase.isMediaActive())
                }
            }
        }
    }

    fun hideToolbar() {
        Debugger.v("DPTT", "hideToolbar")
        // The constraint change runs only while the app bar is not already GONE. Calling this
        // again once the bar is gone does nothing.
        if (binding.appBar.visibility != View.GONE) {
            ViewInsetsUtils.modifyConstraints(binding.rootLayout, null, ScreenConfigLambda(0))
        }
    }

    fun reconnect(reconState: ReconnectionEnum) {
        Debugger.w("PTT", "reconnect: reconState=$reconState")
        // Runs in lifecycleScope on the main thread, so the reconnect job is canceled when this
        // activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) { this@DpadPttActivity2.reconnectJob(reconState) }
    }

    fun showDisconnectedError(error: SdkError, transient: Boolean) {
        Debugger.i("DPTT", "showDisconnectedError error=$error transient=$transient")
        val title = getString(R.string.error_title)
        // A transient error uses the short message from ErrorUiHelper's error info. A lasting one
        // uses the full error message text.
        val msg = if (transient)
            ErrorUiHelper.getErrorInfo(this, error.code).message
        else
            ErrorUiHelper.getErrorMessage(this, error.code, false)
        // The retry action carries the error itself (ActionInvoker kind 1). The
        // "DISCONNECTED_ERROR" tag is the one dispatchConnectedEvent dismisses.
        app.dialog.DialogHelper.showThreeButtonDialog(dialogFactory,
            title,
            msg,
            getString(R.string.retry),
            ActionInvoker(this, 1, error),
            getString(R.string.careful_reconnect),
            DpadInvoker(this, 1),
            "DISCONNECTED_ERROR", 128
        )
        // Recorded after the dialog is shown. This code marks the dialog as open until
        // registration clears it.
        disconnectErrorCode = error.code
    }

    fun showEmgOffLineSnackBar() {
        Debugger.i("DPTT", "showEmgOffLineSnackBar emgRetry=" + emergencyUseCase.offLineSnackBarVisible.value)
        // Whatever snackbar is tracked is replaced. The indefinite emergency snackbar then stays
        // up until another show replaces it or the hide branch of showNetworkOfflineSnackBar
        // dismisses it.
        snackBar?.dismiss()
        val msg = getString(R.string.emer_offline_msg)
        snackBar = showSimpleSnackBar(this, msg, Snackbar.LENGTH_INDEFINITE, 0)
        EmergencyOffLineSnackBarType.emergencyOffLine
    }

    fun showError(error: UiError, transient: Boolean) {
        Debugger.i("DPTT", "showError error=$error transient=$transient")
        val msg: String = when (error) {
            is GroupPresenceError -> {
                // If the error's string resource cannot be found, the generic error title string
                // is used as the message, so a bad resource id still produces a dialog or
                // snackbar.
                try {
                    Debugger.i("DPTT", "showError group presence failed")
                    getString(error.stringResId, error.groupDisplayName)
                } catch (e: Resources.NotFoundException) {
                    Debugger.e("DPTT", "Unable to get error message", e)
                    getString(R.string.error_title)
                }
            }
            is SdkError -> {
                Debugger.i("DPTT", "showError code=" + error.code)
                // The same transient or lasting message choice as showDisconnectedError.
                if (transient)
                    ErrorUiHelper.getErrorInfo(this, error.code).message
                else
                    ErrorUiHelper.getErrorMessage(this, error.code, false)
            }
        }
        // A transient error replaces the tracked snackbar with a short one. A lasting error opens
        // an OK dialog tagged "ERROR", and activate later dismisses dialogs with that tag.
        if (transient) {
            snackBar?.dismiss()
            snackBar = showSimpleSnackBar(
                this,
                msg,
                Snackbar.LENGTH_SHORT, 0
            )
            NoneSnackBarType.none
        } else {
            dialogFactory.showOkDialog(
                getString(R.string.error_title),
                msg,
                getString(R.string.ok),
                ServiceStateLambda(0),
                "ERROR"
            )
        }
    }

    fun showNetworkOfflineSnackBar(code: Int, show: Boolean) {
        Debugger.i("DPTT", "showNetworkOffline Snack bar show=" + show + " emgOffLineState=" + emergencyUseCase.offLineSnackBarVisible.value)
        // Cases are checked in order. With show and the emergency flag set, the emergency snackbar
        // wins. With show alone, an indefinite network snackbar replaces the tracked one. With
        // show false, the tracked snackbar is dismissed and cleared.
        when {
            show && emergencyUseCase.offLineSnackBarVisible.value ->{
                Debugger.i("DPTT", "collectOffLineState trump offline emg snack bar")
                showEmgOffLineSnackBar()
            }
            show && !emergencyUseCase.offLineSnackBarVisible.value -> {
                snackBar?.dismiss()
                snackBar =
                    showSimpleSnackBar(this, com.bumptech.glide.d_2.v(this, code), Snackbar.LENGTH_INDEFINITE, 0)
                NetworkOffLineSnackBarType.networkOffLine
            }
            else -> {
                // When no snackbar is tracked, the run block is skipped, the elvis branch only
                // logs a warning, and snackBar stays null.
                snackBar?.run {
                    dismiss()
                    snackBar = null
                } ?: Debugger.w("DPTT", "null snack bar")
            }
        }
    }

    fun showSigningIn(show: Boolean) {
        Debugger.i("DPTT", "showSigningIn $show")
        // The progress dialog uses the "SIGNING_IN" tag that doReactivation and signOutUser also
        // use. Hiding it also clears the action view model's intent code.
        if (show) {
            dialogFactory.showProgress(
                getString(R.string.signing_in),
                getString(R.string.please_wait),
                true,
                "SIGNING_IN"
            )
        } else {
            dialogFactory.dismiss("SIGNING_IN")
            actionViewModel.setIntentCode(null)
        }
    }

    /** A key from the D-pad device's key flow: handled by the activity's key collector (EventCollector kind 5). */
    suspend fun processKeyEvent(event: input.KeyEventData) {
        app.dispatch.EventCollector(this, 5).emit(event)
    }

    fun signOutUser(showDialog: Boolean) {
        // The cached call event and both selections are cleared first, so onResume cannot replay a
        // call from the signed-out session.
        dpadViewModel.cachedCallEvent = null
        mainViewModel.clearSelection(1)
        mainViewModel.clearSelection(0)
        Debugger.i("DPTT", "signOutUser dialog=" + showDialog)
        if (showDialog) {
            // With no active transport, no progress is shown. The navigation graph's
            // createWithDefaults runs instead with the "sign out" label and kind 3.
            if (networkUseCase.hasActiveTransport()) {
                dialogFactory.showProgress(
                    getString(R.string.signing_out),
                    getString(R.string.please_wait),
                    true,
                    "SIGNING_OUT"
                )
            } else {
                Debugger.i("DPTT", "skip showing sign out dialog")
                ChatNavigationGraph.createWithDefaults(graph, null, null, "sign out", 3)
            }
        }
        val useCase = activationUseCase
        val activationVm = activationViewModel
        val initVm = actionViewModel
        val common = useCase.commonUseCase
        Debugger.i("AUC", "signOut showSigningOutDialog=" + showDialog + " cfg=" + common.configurationManager.getConfiguration())
        val dialogs = useCase.dialogFactory
        // Both progress tags are dismissed here. When showDialog is true, the SIGNING_OUT progress
        // that stays on screen is the one shown just below.
        dialogs.dismiss("SIGNING_IN", "SIGNING_OUT")
        if (showDialog) {
            dialogs.showProgress(
                getString(R.string.signing_out),
                getString(R.string.please_wait),
                true,
                "SIGNING_OUT"
            )
        }
        // Deactivation then runs in this order: the common use case is marked not activated, the
        // activation view model inactive with its result cleared, and the action view model reset
        // and re-checked. Only then does the sign-out screen navigation happen and setupInitState
        // start again in lifecycleScope.
        common.setActivated(false)
        activationVm.setActive(false)
        activationVm.activationResult.update(null)
        initVm.reset()
        initVm.check(false)
        useCase.navigateToSignOutScreen(activationVm)
        lifecycleScope.launch { setupInitState() }
    }

    override fun showMessages() {
        // Nothing navigates here. The destination is handed to dpadViewModel.onConnected on the
        // next onResume while registered.
        activationState = NavigationDestination(true, ESChatScreen.MessageList)
    }

    /**
     * Reports the same permissionScreenDismissed flag as isMainFragmentVisible. isMainScreenShown
     * and isLaunchComplete report permissionScreenPending and resumePending instead.
     */
    override fun isSplashDone() = navigation.permissionScreenDismissed

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        Debugger.i("DPTT",
            "dispatchKeyEvent " +
            event.keyCode + "," + KeyEvent.keyCodeToString(event.keyCode) +
            "," + currentFocus)

        // Volume handling runs for every key, including keys the D-pad device consumes right
        // after.
        processVolumeControl(event.keyCode, event)

        // A true result from dpadDevice stops the event here. Otherwise the default activity
        // dispatch gets it.
        return if (dpadDevice.onKeyEvent(event, lifecycleScope, currentFocus)) true else super.dispatchKeyEvent(
            event
        )
    }

    override fun showMap() {
    }

    override fun isMainScreenShown() = navigation.permissionScreenPending

    override fun activate(activationCode: String) {
        // The current intent is replaced by null, so the intentProcessor.processIntent(intent)
        // call in onResume is handed null rather than this activation intent again.
        setIntent(null)
        intentUsc.dialogFactory.dismissTags("NETWORK_OFFLINE", "EID_FAILURE_DIALOG", "ERROR")
        val curCode = commonUseCase.currentActivationCode()
        val sessionStopped = intentUsc.isRecordingAllowed()
        val reactivationAllowed = intentUsc.isReactivationAllowed(lastReactivationCode)
        logInfo("DPTT", "onIntentActivate code=" + PlatformLog.beSensitive(activationCode) + " curCode=" + PlatformLog.beSensitive(curCode) + " sessionState=" + SessionState.getName(app.core.CommonUseCase.getSessionStateOrDefault(-1)) + " sessionStopped=" + sessionStopped + " reactivationAllowed=" + reactivationAllowed + " bound=" + ServiceBinder.bound)
        // The branches are checked in order. An unbound service, or a stopped session with no
        // configuration, prepares the activation at once. A code that differs from the current one
        // is stored as pending for onResume to confirm. A stopped session that allows reactivation
        // sets the code directly. Anything else, such as the same code while the session runs, is
        // ignored and the auth dialogs are dismissed.
        when {
            !ServiceBinder.bound -> {
                activationViewModel.activating = true
                prepareForActivation(activationCode)
            }
            sessionStopped && actionViewModel.configuration == null -> {
                lastReactivationCode = Int.MIN_VALUE
                activationViewModel.activating = true
                prepareForActivation(activationCode)
            }
            activationCode != curCode -> {
                // The pending code is picked up by onResume. Offline, it waits. With a running
                // session, REACTIVATE_DIALOG asks first. With a stopped session, doReactivation
                // runs immediately.
                actionViewModel.setPendingIntentCode(activationCode)
                activationViewModel.activationCode = activationCode
                activationViewModel.activating = true
            }
            sessionStopped && reactivationAllowed -> {
                actionViewModel.setIntentCode(activationCode)
                activationViewModel.activationCode = activationCode
                activationViewModel.activating = true
            }
            else -> {
                Debugger.w("DPTT", "onIntentActivate ignored identical activation")
                activationViewModel.activating = false
                intentUsc.dismissAuthDialogs(true)
            }
        }
    }

    override fun isLaunchComplete() = navigation.resumePending

    override fun showGroups() {
        navigation.navigateTo(ESChatScreen.ChannelList)
    }

    override fun isMainFragmentVisible()  = navigation.permissionScreenDismissed

    override fun startCall(l: IntentMessageData) {
        // The notification that carried this request is canceled by its request code before the
        // receivers are handled.
        ActivityHelpers.cancelNotification(this, l.requestCode)
        intentUsc.handleMessageReceivers(l)
    }

    override fun viewMessageByMid(messageId: Long) {
        // Notification id 5 is also the one onResume cancels while registered.
        ActivityHelpers.cancelNotification(applicationContext, 5)
        // The lookup runs in a coroutine, and the compose screen is opened without waiting for its
        // result.
        lifecycleScope.launch { onIntentViewMessageByMid(messageId) }

        navigation.navigateTo(ESChatScreen.Compose)
    }

    override fun quitApp() {
        Debugger.w("DPTT", "quitApp")
        // Quitting signs out without any sign-out progress dialog.
        signOutUser(false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val bound = ServiceBinder.bound
        var isFlipClosed: Boolean? = null
        if (bound) {
            // Stays null when the service is unbound or has no chat manager. The value is only
            // written to the log.
            isFlipClosed = ServiceBinder.service?.service?.chatManager?.let { mgr ->
                mgr.hardKeyboardHidden == 2
            }
        }
        Debugger.i("DPTT", "onConfigurationChanged isFlipClosed=$isFlipClosed device=$dpadDevice")
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        logInfo("DPTT", "onCreate this=$this bound=" + ServiceBinder.bound)

        super.onCreate(savedInstanceState)

        logInfo("DPTT", "device=$dpadDevice")

        // ACRA is initialised here only if nothing has done it yet, labeled with this caller.
        if (!ACRA.isInitialised) {
            logInfo("DPTT", "onCreate acra is not initialized")
            acraUsc.initializeAcra("DpadPttActivity onCreate")
        }

        lifecycle.addObserver(backgroundUseCase)

        // The content view must exist before the nav host fragment can be found in it on the next
        // line.
        binding = DataBindingUtil.setContentView(this, R.layout.dpad_ptt_activity)

        val nav = supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        // navigation.controller is set before collectState and before any navigation to the splash
        // screen below.
        navigation.controller = nav.navController as androidx.navigation.NavHostController

        navigation.collectState()

        // If the graph setup throws IllegalStateException, the code falls back to navigating
        // straight to the Splash route, popping back to Splash inclusively. A second failure is
        // only logged, and onCreate carries on.
        try {
            graph.init()
            ChatNavigationGraph.createWithDefaults(graph, null, ESChatScreen.Splash, "setup ui", 1)
        } catch (e: IllegalStateException) {
            val splashNavigation = navigation
            try {
                val screen = ESChatScreen.Splash
                val options = NavOptions.Builder().setPopUpTo(screen.route, true).build()
                splashNavigation.controller.navigate(screen.route, options)
            } catch (e2: IllegalStateException) {
                Debugger.e("ESNAV", "navigateToSplash navigation error", e2)
            }
        }

        navEventHandler.setupUi(this, binding.drawer, this, binding.toolbar, this)

        // determine key focus

        dpadDevice.run {
            // These configuration values are only read for the log message below.
            val screenLayout = resources.configuration.screenLayout
            val keyboard = resources.configuration.keyboard
            val navigation = resources.configuration.navigation
            val touchscreen = resources.configuration.touchscreen
            val uiMode = resources.configuration.uiMode

            val msg = "determineNavIconFocus screenLayout=" + screenLayout +
                      ",keyboard=" + keyboard + ",navigation=" + navigation +
                      ",touchscreen=" + touchscreen + ",uiMode=" + uiMode
            logInfo("DPTT", msg)

            // With the extra key enabled, the app bar and everything inside it are kept out of key
            // focus, so D-pad focus stays in the content.
            if(isExtraKeyEnabled) {
                Debugger.i("DPTT", "determineNavIconFocus: menu key detected")
                binding.appBar.isFocusable = false
                binding.appBar.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
        }

        dpadViewModel.setup()

        mainViewModel.observeState()

        val network = networkUseCase
        // The flag keeps a recreated activity from registering the default network callback twice.
        // onDestroy clears it when it unregisters.
        if (!network.callbackRegistered) {
            Debugger.i("NWUSC", "registerNwCallBack")
            network.connectivityManager.registerDefaultNetworkCallback(network.networkCallback)
            network.callbackRegistered = true
        }

        dpadDevice.dpadController = this
        // The application must be a PttAppBase, or the cast throws ClassCastException. It observes
        // this activity's lifecycle.
        lifecycle.addObserver(application as PttAppBase)

        orientationManager.initActivity(this)

        val d_ = DpadCallStateHandler(this, 1)

        // The event queue is observed with DpadCallStateHandler kind 1. The floor state LiveData
        // below uses kind 0.
        dpadViewModel.eventQueue.observe(this, FunctionObserver(0, d_))

        // onResume replays dpadViewModel's cached call event only while uiHandler is non-null.
        // onDestroy sets it back to null.
        dpadViewModel.uiHandler = this
        // Each flow collector runs in lifecycleScope, so all of them stop when the activity is
        // destroyed.
        lifecycleScope.launch { setupInitState() }
        lifecycleScope.launch { collectOffLineState() }
        lifecycleScope.launch { collectEmgCallCancel() }

        settingsViewModelLazy.value.onStart()

        wakeLockUseCase.updateWakeLock()
        viewStateManager.listeners.register(this)
        // The intent processor's callbacks land in this activity's IntentCallbacks overrides until
        // onDestroy clears the listener.
        intentProcessor.listener = this
        settingsViewModelLazy.value.floorStateLiveData.run {
            val d2_ = DpadCallStateHandler(this@DpadPttActivity2, 0)
            this.observe(this@DpadPttActivity2, FunctionObserver(
                0, d2_
            ))
        }
        // Dialogs are attached to this activity until onDestroy attaches null.
        dialogFactory.attach(this)
        dialogUseCase.handleDialogEvents(this, this, binding.rootLayout)
        lifecycleScope.launch { observeActivityProgress() }
        Debugger.i("DPTT", "setDialogOperations")
        // Three callbacks are registered for dialog actions. The second and third cast their
        // argument, so passing any other type throws ClassCastException.
        dialogUseCase.setDialogOperations(
            ::sendMessageToAlertCallee,
            { onSendMessageClicked(it as app.contacts.CallEndedEvent) },
            { acceptIncomingCall(it as com.milalia.eptt.android.service.ActiveCall) }
        )
        lifecycleScope.launch { observeSettingFragmentEvents() }

        collectRecentViewActions()

        lifecycleScope.launch { collectPendingIntentFlow() }

        // This repeats the onServiceBound decision for a service that is already bound at
        // creation. A null manager leaves navigation to the splash flow started above.
        if (ServiceBinder.bound) {
            val manager = ServiceBinder.service?.service?.chatManager
            when {
                manager == null -> {
                    //do nothing
                } manager.isCoreRunning || manager.configuration != null -> {
                    navigation.resumeDesiredScreen()
                    if (!networkUseCase.hasActiveTransport()) {
                        showNetworkOfflineSnackBar(11, true)
                    }
                } else -> {
                    activationUseCase.navigateToSignOutScreen(activationViewModel)
                }
            }
        }

        lifecycleScope.launch { observeConnected() }
        lifecycleScope.launch { observeInvalidCsmSelections() }

        // The extra key-code processing starts only for this one platform tunables type.
        if (PlatformTunablesHelper.tunables() is KyoceraE4831) {
            lifecycleScope.launch {
                processKeyCode()
            }
        }

        fatalCrashUseCase.check()
    }

    override fun showRecents() {
        navigation.navigateTo(ESChatScreen.RecentList)
    }

    override fun refreshUi() {
        // Example: if the permission screen was not the last one seen, the flags are reset and the
        // Permission screen opens. If it was the last seen and is not dismissed, only the pending
        // flag is set to true.
        val isPermissionScreenShown = navigation.isLastSeenScreen(ESChatScreen.Permission)
        logInfo("DPTT", "showPermissionScreen: permissionScreenDismissed=" + navigation.permissionScreenDismissed + " isPermissionScreenShown=" + isPermissionScreenShown)
        if (!isPermissionScreenShown || navigation.permissionScreenDismissed) {
            onPermissionsChanged(false)
            resetMainScreenShown(false)
            navigation.navigateTo(ESChatScreen.Permission)
        } else {
            resetMainScreenShown(true)
        }
    }

    fun prepareForActivation(code: String) {
        actionViewModel.setIntentCode(code)
        activationViewModel.activationCode = code
        // Operator precedence makes this !bound || (state != 1 && state != 0). For example, when
        // bound with state 1 from intentUsc's common use case, the result is false. The first
        // state is read through intentUsc's commonUseCase, and the second is the default read that
        // yields -1 when nothing is bound.
        activationViewModel.activationReady = !ServiceBinder.bound ||
                app.core.CommonUseCase.getSessionState(intentUsc.commonUseCase) != 1 &&
                app.core.CommonUseCase.getSessionStateOrDefault(-1) != 0
        val reactivate = activationViewModel.activationReady
        logInfo("DPTT", "prepareForActivation: reactivate=" + reactivate + ",sessionState=" +
                SessionState.getName(app.core.CommonUseCase.getSessionStateOrDefault(-1)) +
                ",activationPending=" + activationViewModel.activating)
        // In session state 4 the user is signed out, with no dialog, before the auth dialogs are
        // dismissed.
        if(app.core.CommonUseCase.getSessionStateOrDefault(-1) == 4){
            signOutUser(false)
        }
        intentUsc.dismissAuthDialogs(true)
    }

    /**
     * False when the service is unbound or has no chat manager. Otherwise true only while the core
     * is registered.
     */
    fun isActivated() =
        if (ServiceBinder.bound) {
            ServiceBinder.service?.service?.chatManager?.isCoreRegistered ?: false
        } else {
            false
        }

    fun doReactivation(s: String) {
        logInfo("DPTT", "doReactivation code=" + PlatformLog.beSensitive(s))
        dialogFactory.showProgress(getString(R.string.signing_in), getString(R.string.please_wait), false, "SIGNING_IN")
        // Clearing the pending code keeps onResume from taking this reactivation up a second time.
        actionViewModel.setPendingIntentCode(null)
        prepareForActivation(s)
        actionViewModel.setIntentCode(s)
        actionViewModel.check(false)
    }

    override fun showContacts() {
        navigation.navigateTo(ESChatScreen.ContactList)
    }

    override fun sendMessage(l: IntentMessageData) {
        Debugger.i("DPTT", "onIntentComposeMessage")
        ActivityHelpers.cancelNotification(this, l.requestCode)

        val groupId = l.group
        // A group id only counts when its uid is above zero. If no entry matches that uid, the
        // method returns without navigating.
        if (groupId != null && groupId.uid > 0) {
            Debugger.w("DPTT", "onIntentComposeMessage group")
            val e: GroupList.Entry = groupListUseCase.getGroupEntryByGid(groupId.uid) ?: return
            chatViewModel.setMessagingGroup(MessagingEvent(MessagingDestination.GROUP_CHANNEL_LIST, e))
            navigation.navigateTo(ESChatScreen.Compose)
        } else {
            val receivers = l.users
            if (receivers != null && !receivers.isEmpty()) {
                Debugger.i("DPTT", "onIntentComposeMessage adhoc")
                val contacts = mutableListOf<ContactList.Entry>()
                // Null receivers and uids with no contact entry are skipped. The compose screen
                // opens even if none of them matched.
                for (receiver in receivers) {
                    val contactEntry = receiver?.let { contactListUseCase.getContactEntry(it.uid) }
                    contactEntry?.let { contacts.add(it) }
                }
                chatViewModel.setMessagingContacts(MessagingEvent(MessagingDestination.CONTACT_LIST, ArrayList(contacts)))
                navigation.navigateTo(ESChatScreen.Compose)
            } else {
                // With neither a group nor users, the request is treated as an external share. The
                // message list is chosen and a long toast says it is not supported.
                Debugger.w("DPTT", "onIntentComposeMessage external share")
                showMessages()
                val stringValue = getString(R.string.msg_not_supported)
                showToastIfStarted(this, stringValue, Toast.LENGTH_LONG)
            }
        }
    }

    override fun resetMainScreenShown(pending: Boolean) {
        logInfo("DPTT", "permissionScreenPending: ${navigation.permissionScreenPending} -> $pending")
        // permissionScreenPending is also what isMainScreenShown returns, and the log records the
        // old and new value.
        navigation.permissionScreenPending = pending
    }

    override fun markLaunchComplete(shown: Boolean) {
        logInfo("DPTT", "showMainScreen: ${navigation.resumePending} -> ${shown}")
        // resumePending is what isLaunchComplete returns.
        navigation.resumePending = shown
    }

    /**
     * Resets the permission and launch flags the way showMainScreen does before it navigates, for
     * screens that navigate on their own (the email support screen's move to Activation).
     */
    fun prepareForNavigation() {
        onPermissionsChanged(true)
        resetMainScreenShown(false)
        markLaunchComplete(false)
    }

    override fun showMainScreen() {
        val s = app.core.CommonUseCase.isRegistered()
        logInfo("DPTT", "showMainScreen: permissionScreenDismissed="+navigation.permissionScreenDismissed
                +" permissionScreenPending="+navigation.permissionScreenPending
                +" registered="+s)
        // The flags are reset first, marking permissions dismissed and clearing both pending
        // flags. Then a registered user goes to the default view and anyone else to the sign-out
        // screen.
        onPermissionsChanged(true)
        resetMainScreenShown(false)
        markLaunchComplete(false)
        if (s) {
            navigation.navigateToDefaultView()
        } else {
            activationUseCase.navigateToSignOutScreen(activationViewModel)
        }
    }

    override fun onPermissionsChanged(dismissed: Boolean) {
        logInfo("DPTT", "permissionScreenDismissed: ${navigation.permissionScreenDismissed} -> $dismissed")
        // Also reported by isSplashDone and isMainFragmentVisible.
        navigation.permissionScreenDismissed = dismissed
    }

    fun handlePermissionRequest(permissions: Array<String>, requestCode: Int) {
        intentUsc.handlePermissionResult(permissions, requestCode, baseContext, lifecycleScope)
    }

    /**
     * The service was bound (DpadActivityViewModel's bound callback posts its event queue, which
     * this activity observes as the bound event): the screen start onCreate makes when the service
     * is already bound then - a running core or an existing configuration resumes the last screen
     * (with the offline bar when there is no transport), else the sign-out screen; a null manager
     * leaves navigation to the splash flow.
     */
    fun onServiceBound() {
        // The bound check comes first, so an unbound service gives a null manager and takes the
        // do-nothing branch.
        val manager = if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null
        Debugger.i("DPTT", "onServiceBound manager=$manager")
        when {
            manager == null -> {
            }
            manager.isCoreRunning || manager.configuration != null -> {
                navigation.resumeDesiredScreen()
                if (!networkUseCase.hasActiveTransport()) {
                    showNetworkOfflineSnackBar(11, true)
                }
            }
            else -> activationUseCase.navigateToSignOutScreen(activationViewModel)
        }
    }

    override fun onResume() {
        Debugger.i("DPTT", "onResume instance=$this")
        super.onResume()

        // The chat service is started before the reactivation checks below read its session state.
        startChatServiceIfUnlocked()

        // common checks
        logInfo(
            "DPTT",
            "checkForReactivation check acode=" + PlatformLog.beSensitive(activationViewModel.activationCode) +
                    ",icode=" + PlatformLog.beSensitive(actionViewModel.pendingIntentCode)
        )
        // Only present after activate stored a code that differs from the current one. While
        // offline the code is left in place, so the same check runs again on a later resume.
        actionViewModel.pendingIntentCode?.let {
            activationViewModel.activating = false
            intentUsc.dismissAuthDialogs(true)
            val sessionStopped = intentUsc.isRecordingAllowed()
            logInfo("DPTT", "checkForReactivation code=" + PlatformLog.beSensitive(it) +
                ",sessionStopped=" + sessionStopped +
                ",state=" + app.core.CommonUseCase.getSessionStateOrDefault(-1)
            )
            if (!networkUseCase.hasActiveTransport()) {
                Debugger.i("DPTT", "checkForReactivation nw offline")
            } else if (!sessionStopped) {
                // Confirming carries the pending code through ActionInvoker kind 0. The tag and
                // the 128 argument match the disconnect dialog's call shape.
                app.dialog.DialogHelper.showThreeButtonDialog(dialogFactory,
                    getString(R.string.warning),
                    getString(R.string.activation_warning, getString(R.string.app_name_web)),
                    getString(R.string.ok),
                    ActionInvoker(this, 0, it),
                    getString(R.string.careful_cancel),
                    DpadInvoker(this, 5),
                    "REACTIVATE_DIALOG", 128
                )
            } else {
                doReactivation(it)
            }
        }
        // Only a registered user gets the notification and missed-call cleanup, the toolbar
        // refresh, the check and the replay of a cached call event.
        if (app.core.CommonUseCase.isRegistered()) {
            dialogUseCase.apply {
                ActivityHelpers.cancelNotification(context, 5)
                recentListUseCase.dismissMissedCall()
            }
            toolbarController.refreshConfiguration()
            actionViewModel.check(true)

            dpadViewModel.run {
                Debugger.i(
                    "DPAVM",
                    "processCachedCallEvent uiHandler=$uiHandler cachedCallEvent=$cachedCallEvent"
                )
                // The cached event is replayed once and then cleared, so a second resume does not
                // open the call detail screen again.
                uiHandler?.run {
                    cachedCallEvent?.let { handleCallEvent(it) }
                    cachedCallEvent = null
                }
            }

            dpadViewModel.onConnected(
                true,
                false,
                activationState,
                "DpadPttActivity onResume",
                true
            )

        } else if (!app.core.CommonUseCase.isRegistered()) {
            // When the user is not registered, the email support screen is reopened if it was the
            // last one seen.
            if (navigation.isLastSeenScreen(ESChatScreen.EmailSupport)) navigateToEmailSupport()
        }

        // The permission check (CheckPermissions kind 2) is queued only when a bound service has a
        // chat manager.
        if (ServiceBinder.bound) {
            ServiceBinder.service?.service?.chatManager?.let {
                com.milalia.eptt.android.domain.PermissionQueueUseCase.sendInput(
                    CheckPermissions(baseContext, null, 2),
                    lifecycleScope
                )
            }
        }

        Debugger.v("DPTT", "onResume update toolbar for screen: ${navigation.currentScreen?.name}")

        // The toolbar is updated for the screen the navigation currently reports, and skipped when
        // there is none.
        navigation.currentScreen?.run {
            toolbarController.updateToolbarForScreen(this)
        }

        lifecycleScope.launch(Dispatchers.Main) { onResumeAudio() }
        // Processes whatever getIntent returns: the launch intent, or null after activate cleared
        // it.
        intentProcessor.processIntent(intent)
        checkFatalFileAndPromptUser()
        syncCsmState()
    }

    override fun onDestroy() {

        Debugger.i("DPTT", "onDestroy")

        // super.onDestroy runs first. The references below are released afterwards, and binding is
        // unbound last because earlier steps still read it.
        super.onDestroy()

        // Reset / cleanup references

        val network = networkUseCase
        // ConnectivityManager throws IllegalArgumentException for a callback it does not hold.
        // That case is caught and logged, so the rest of the cleanup still runs.
        try {
            if (network.callbackRegistered) {
                Debugger.i("NWUSC", "unregisterNwCallBack")
                network.connectivityManager.unregisterNetworkCallback(network.networkCallback)
                network.callbackRegistered = false
            }
        } catch (e: IllegalArgumentException) {
            Debugger.e("NWUSC", "IllegalArgumentException " + e.message)
            e.printStackTrace()
        }

        lifecycle.removeObserver(backgroundUseCase)

        dpadViewModel.uiHandler = null

        dpadDevice.dpadController = null

        intentProcessor.listener = null

        val handler = navEventHandler
        Debugger.i("ENC", "cleanup")
        val jobs = handler.jobs
        val handlerNavigation = handler.navigation
        // When the handler still has jobs, the D-pad navigation controller is cleared, the
        // destination listener removed and every job canceled before the list is emptied.
        if (!jobs.isEmpty()) {
            handler.dpadDevice.navigationController = null
            handlerNavigation.controller.removeOnDestinationChangedListener(handler)
            for (job in jobs) {
                (job as kotlinx.coroutines.Job).cancel(null)
            }
            jobs.clear()
        }
        handler.navigationView = null
        handlerNavigation.controller.removeOnDestinationChangedListener(handler)
        val toolbar = handler.toolbarController
        // The toolbar controller drops its listeners and its references to the drawer, toggle,
        // activity and toolbar, then turns navigation and the lock off.
        toolbar.activity?.let { it.navigationView.setNavigationItemSelectedListener(null) }
        toolbar.drawerLayout?.removeDrawerListener(toolbar.drawerListener)
        toolbar.drawerToggle?.let { toggle ->
            toolbar.drawerLayout?.removeDrawerListener(toggle)
        }
        toolbar.drawerLayout = null
        toolbar.drawerToggle = null
        toolbar.activity = null
        toolbar.toolbar = null
        toolbar.setNavigationEnabled(false)
        toolbar.setLocked(false)

        binding.navigationView.setNavigationItemSelectedListener(null)

        dialogFactory.attach(null)

        viewStateManager.listeners.unregister(this)

        binding.unbind()
    }

    override fun onNewIntent(intent: Intent) {
        Debugger.i("DPTT", "onNewIntent")
        super.onNewIntent(intent)
        // The new intent is processed directly. Because setIntent is not called, getIntent (used
        // by onResume) keeps the earlier intent.
        intentProcessor.processIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Debugger.i("DPTT", "onOptionsItemSelected called for an options menu")
        return when (item.itemId) {
            // The home button opens the drawer and consumes the event. Other items fall through to
            // the default handling.
            android.R.id.home -> {
                toolbarController.setDrawerOpen("options menu", true)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPause() {
        Debugger.i("DPTT", "onPause instance=$this")
        super.onPause()
        // Entering the background and saving the current view pair with resumeDesiredScreen, which
        // onCreate and onServiceBound call when a core is running or a configuration exists.
        app.core.CommonUseCase.enterBackground()
        navigation.saveCurrentView()
    }

    companion object {
        /** The session state read when no service is bound (getSessionStateOrDefault(-1)). */
        const val DEFAULT_STATE = -1
    }
}
