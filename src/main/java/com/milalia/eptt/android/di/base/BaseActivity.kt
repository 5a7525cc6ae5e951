/*
 * Provides the shared base for the app's activities: it receives its dependencies by injection,
 * starts and binds the chat service, decides after each permission result whether to show the main
 * screen, and routes volume keys to the stream the core audio reports. onCreate hands this
 * activity and its two result launchers to the permission controller, registers the
 * permission-related broadcast receivers and a system settings observer, and starts collecting
 * permission events. onDestroy removes each of those registrations and clears the controller's
 * references to this activity. Subclasses supply the screen-specific parts through the abstract
 * methods, such as showMainScreen, which processPermissionResult calls. Service and permission
 * state is read from the shared ServiceBinder and PermissionStateEnum members rather than held
 * here.
 */
package com.milalia.eptt.android.di.base

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.core.CallManagerUseCase
import app.core.CheckPermissions
import app.core.CommonUseCase
import app.core.PermissionRegistration
import app.core.PermissionResult
import app.core.StateProbe
import app.contacts.CallEndedEvent
import app.data.messages.TimerManager
import app.dialog.DialogHelper
import app.injection.ServiceBinder
import app.injection.TextHelpers
import app.permission.PermissionController
import app.util.StringUtils
import app.viewstate.ViewStateController
import app.viewstate.ViewStateListener
import app.core.EventLogger as CoreCallEndedEvent
import launcher.ActivityClassResolver
import androidx.preference.PreferenceManager as PreferenceHelper
import app.tunables.UiTunables
import util.Utils

import com.milalia.eptt.android.R
import com.milalia.eptt.android.VolumeObserver
import com.milalia.eptt.android.common.RttMessage
import com.milalia.eptt.android.dialog.BaseDialog
import com.milalia.eptt.android.domain.ContactListUseCase
import com.milalia.eptt.android.domain.DialogUseCase
import com.milalia.eptt.android.domain.FatalCrashUseCase
import com.milalia.eptt.android.domain.PermissionQueueUseCase
import com.milalia.eptt.android.domain.RecentListUseCaseImpl
import com.milalia.eptt.android.fragment.ActivationFragment
import com.milalia.eptt.android.fragment.EmailSupportFragment
import com.milalia.eptt.android.fragment.OauthFragment
import com.milalia.eptt.android.fragment.PermissionFragment
import com.milalia.eptt.android.fragment.SplashFragment
import com.milalia.eptt.android.messaging.MessageRepo
import com.milalia.eptt.android.navigation.ESChatNavigation
import com.milalia.eptt.android.permissions.PermissionScopeEnum
import com.milalia.eptt.android.permissions.PermissionStateEnum
import com.milalia.eptt.android.sdklisteners.ChannelSelectorEventListener
import com.milalia.eptt.android.service.ActiveCall
import com.milalia.eptt.android.service.ESChatManager
import com.milalia.eptt.android.service.ESChatService
import com.milalia.eptt.android.service.StartupTask
import com.milalia.eptt.android.viewState.ViewState
import com.milalia.eptt.android.viewmodel.ActivationViewModel
import com.milalia.eptt.android.viewmodel.CallViewModel
import com.milalia.eptt.android.viewmodel.InitViewModel
import com.milalia.eptt.core.platform.PlatformLog
import com.milalia.eptt.jcommon.Debugger

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.acra.ACRA

/**
 * Log tag used by most log calls in this class; a few calls pass "BA", "ESC" or "FCUC" directly
 * instead.
 */
private const val TAG = "BA"

@Suppress("TooManyFunctions", "StringLiteralDuplication", "Unused")
abstract class BaseActivity : AppCompatActivity(), ViewStateListener, HasAndroidInjector {

    /** Application dependencies. */
    @Inject lateinit var launcher: ActivityClassResolver
    @Inject lateinit var eschatFactory: ViewModelProvider.Factory
    /**
     * Returned by androidInjector(), so fragments injected through dagger-android while hosted
     * here get their dependencies from this injector.
     */
    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>
    /**
     * Backs the three viewModels delegates below; it is read on their first access, so that access
     * must come after injection in onCreate.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var permissionController: PermissionController
    @Inject lateinit var permissionUseCase: PermissionRegistration
    @Inject lateinit var permissionQueueUseCase: PermissionQueueUseCase
    @Inject lateinit var dialogFactory: DialogHelper
    @Inject lateinit var commonUseCase: CommonUseCase
    @Inject lateinit var callManagerUseCase: CallManagerUseCase
    @Inject lateinit var dialogUseCase: DialogUseCase
    @Inject lateinit var uiTunables: UiTunables
    @Inject lateinit var connectionUseCase: RecentListUseCaseImpl
    @Inject lateinit var fatalCrashUseCase: FatalCrashUseCase
    @Inject lateinit var messageUC: StateProbe
    @Inject lateinit var navigation: ESChatNavigation
    @Inject lateinit var viewStateManager: ViewStateController
    @Inject lateinit var eventLogger: CoreCallEndedEvent
    @Inject lateinit var channelSelectorEventListener: ChannelSelectorEventListener
    @Inject lateinit var messagingListener: MessageRepo
    @Inject lateinit var callStateUseCase: ContactListUseCase

    /**
     * Created lazily on first access and scoped to this activity, so the same instances survive
     * configuration changes; touching any of them before Utils.injectActivity has run would read
     * an uninitialised factory.
     */
    val mainViewModel: CallViewModel by viewModels { viewModelFactory }
    val actionViewModel: InitViewModel by viewModels { viewModelFactory }
    val activationViewModel: ActivationViewModel by viewModels { viewModelFactory }

    /**
     * Main-thread handler given to VolumeObserver, so the observer's change callbacks are
     * delivered on the main thread.
     */
    val baseActivityHandler = Handler(Looper.getMainLooper())

    /** Init state. */
    @JvmField var mainScreenShown = false
    /**
     * Set by markLaunchComplete and read through isLaunchComplete when processPermissionResult
     * decides whether to show the main screen.
     */
    @JvmField var launchComplete = false

    /**
     * Set by processIntentLaunchService and consumed once by finishIfNeeded, which clears it
     * before moving the task to the back.
     */
    private var needFinish = false

    /** Lifecycle state variables. */
    private var featureSupported = false

    /**
     * Resolved on first use, which is in onCreate where it is handed to the permission controller;
     * onDestroy unregisters it. The cast leaves the launcher's input type unchecked.
     */
    private val permissionLauncher by lazy {
        app.di.actions.DispatchingLambda(this, 5).invoke() as androidx.activity.result.ActivityResultLauncher<*>
    }
    /**
     * Resolved and released the same way as permissionLauncher: handed to the controller in
     * onCreate, unregistered in onDestroy.
     */
    private val settingsLauncher by lazy {
        app.di.actions.DispatchingLambda(this, 6).invoke() as androidx.activity.result.ActivityResultLauncher<*>
    }

    /**
     * Assigned in onCreate only when contentResolver is non-null; onDestroy unregisters it under
     * the same check.
     */
    private lateinit var eschatContentObserver: VolumeObserver

    abstract fun isMainFragmentVisible(): Boolean

    abstract fun refreshUi()

    /**
     * Called by processPermissionResult once permission handling decides the current screen should
     * give way to the main screen.
     */
    abstract fun showMainScreen()

    abstract fun isSplashDone(): Boolean

    /**
     * Starts the chat service in the foreground and binds to it when not bound yet.
     */
    fun bindChatService() {
        val intent = Intent(this, ESChatService::class.java)
        TimerManager.logInfo("BA", "launchService startForegroundService")
        // Starting it as a foreground service keeps it running independently of the binding;
        // Android requires a service started this way to call startForeground soon afterwards.
        val serviceName = startForegroundService(intent)
        TimerManager.logInfo("BA", "launchService bind serviceName=$serviceName")
        // The bound flag lives in the shared ServiceBinder, so repeated calls from this or another
        // activity instance bind only once.
        val isBound = ServiceBinder.bound
        TimerManager.logInfo("ESC", "act.bind: bound=$isBound")
        // Only attempt binding if we are not already bound
        if (!isBound) {
            // BIND_AUTO_CREATE creates the service if it is not running. From API 34 the extra
            // flag lets the bound service start activities while this visible activity holds the
            // binding; for example on API 33 the flags are just BIND_AUTO_CREATE.
            val bindFlags = Context.BIND_AUTO_CREATE or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                Context.BIND_ALLOW_ACTIVITY_STARTS
            } else {
                0
            }
            // The connection object is ServiceBinder.instance, the same shared holder whose bound
            // flag is checked above; bindService's boolean result is only logged.
            TimerManager.logInfo(
                "ESC",
                "act.bind result=" + bindService(Intent(applicationContext, ESChatService::class.java), ServiceBinder.instance, bindFlags),
            )
        }
    }

    /**
     * Hands the call to the activity-scoped CallViewModel, which does the accepting.
     */
    fun acceptIncomingCall(call: ActiveCall) {
        Debugger.i(TAG, "acceptIncomingCall call=$call")
        mainViewModel.acceptIncomingAlertCall(call)
    }

    /**
     * Pushes the core manager's current csm state to the channel selector listener when the two
     * disagree, for example listener attached=true and csmActive=false leads to
     * onAttachStateChange(false). Nothing happens when the service is not bound or has no chat
     * manager.
     */
    fun syncCsmState() {
        if (ServiceBinder.bound) {
            ServiceBinder.service?.let { wrapper ->
                wrapper.service.chatManager?.let { coreManager ->
                    Debugger.i(TAG, "checkCsmState")
                    val activeCsm = coreManager.csmActive.get()
                    if (channelSelectorEventListener.isAttached() != activeCsm) {
                        StringUtils.infoBooleanMessage(
                            "detected csm state changed on foreground previous=",
                            channelSelectorEventListener.isAttached(),
                            ",current=",
                            activeCsm,
                            TAG,
                        )
                        channelSelectorEventListener.onAttachStateChange(activeCsm)
                    }
                }
            }
        }
    }

    fun checkFatalFileAndPromptUser() {
        val acrAisInitialised = ACRA.isInitialised
        TimerManager.logInfo(TAG, "checkFatalFileAndPromptUser: UI checking file system ACRAisInitialised=$acrAisInitialised")
        // Looks for one fixed file name in the app's private files directory; any other file there
        // is ignored.
        var fatalFile = File(applicationContext.filesDir, "fatal-crash-")
        if (fatalFile.exists() && fatalFile.isFile) {
            TimerManager.logInfo(TAG, "checkFatalFileAndPromptUser: file exists ")
            PlatformLog.event("CRASH DETECTED")

            val useCase = fatalCrashUseCase
            val context = useCase.context
            TimerManager.logInfo("FCUC", "getFatalReportPromptStatus")
            val preferences = PreferenceHelper.getDefaultSharedPreferences(context)
            // A missing preference reads as true, so the prompt is allowed until the preference is
            // stored as false.
            val cachedPromptStatus = preferences.getBoolean("SEND_FATAL_REPORT", true)
            val appUpgrade = useCase.upgraded
            // Example: preference false and not upgraded gives false, so only the "cannot share"
            // line is logged; an upgrade alone is enough to prompt again.
            val shareFatalReport = appUpgrade || cachedPromptStatus
            TimerManager.logInfo(
                "FCUC",
                "canShareFatalReport shareFatalReport=$shareFatalReport fatalFileExists=true " +
                    "cachedPromptStatus=$cachedPromptStatus appUpGrade=$appUpgrade promptUser=$cachedPromptStatus",
            )

            if (shareFatalReport) {
                // Prevents stacking a second copy when the check runs again while the dialog is
                // already on screen.
                if (!dialogFactory.isShowing("TAG_REPORT_FATAL_CRUSH")) {
                    TimerManager.logInfo(TAG, "showSendFatalDialog display fatal dialog")

                    val factory = dialogFactory
                    val title = getString(R.string.title_fatal_crash)
                    val message = getString(R.string.msg_fatal_crash)
                    val yesBtn = getString(R.string.dialog_yes)
                    // The yes action reads fatalState at click time, not when the dialog is built.
                    val onYesBtnClicked = {
                        fatalCrashUseCase.sendFatalCrashForSupport(fatalCrashUseCase.fatalState.value as app.core.CrashReport)
                    }
                    val noBtn = getString(R.string.dialog_no)
                    // Declining deletes the crash file, so later checks find nothing; cancelling
                    // leaves the file, so the prompt comes back on the next check.
                    val onNoBtnClicked = {
                        fatalCrashUseCase.deleteFatalCrashFile()
                    }
                    val neuBtn = getString(R.string.dialog_cancel)
                    val onNeuBtnClicked = {}
                    // Clears any dialog left under this tag before the new one is added.
                    factory.dismiss("TAG_REPORT_FATAL_CRUSH")
                    // Without a fragment manager nothing is shown and nothing is logged; the file
                    // stays, so a later call can still prompt.
                    if (factory.fragmentManager != null) {
                        val dialog = BaseDialog(
                            { onYesBtnClicked() },
                            { onNoBtnClicked() },
                            { onNeuBtnClicked() },
                        )
                        val bundle = Bundle()
                        bundle.putString("TITLE", title)
                        bundle.putString("MESSAGE", message)
                        bundle.putString("YES_BUTTON", yesBtn)
                        bundle.putString("NO_BUTTON", noBtn)
                        bundle.putString("NEUTRAL_BUTTON", neuBtn)
                        bundle.putInt("ICON_RESID", -1)
                        dialog.arguments = bundle
                        // Back press and outside touches cannot close it, so the user must pick
                        // one of the three buttons.
                        dialog.isCancelable = false
                        factory.show(dialog, "TAG_REPORT_FATAL_CRUSH")
                    }
                }
            } else {
                TimerManager.logInfo(TAG, "checkFatalFileAndPromptUser cannot share fatal file")
            }
        } else {
            TimerManager.logInfo(TAG, "checkFatalFileAndPromptUser: Hurray!! no fatal file")
        }
    }

    /**
     * Records the connection state in PermissionStateEnum, then queues a permission check whose
     * scope depends on connection and configuration.
     */
    fun checkPermissions(isConnected: Boolean) {
        val hasConfig = commonUseCase.configurationManager.configuration != null
        PermissionStateEnum.connectedToServer = isConnected
        Debugger.v(TAG, "checkPermissions connected=$isConnected hasConfig=$hasConfig")
        // NECESSARY only when neither connected nor configured; for example connected=false with a
        // stored configuration still gives PROVISIONED.
        val scope = if (!isConnected && !hasConfig) {
            PermissionScopeEnum.NECESSARY
        } else {
            PermissionScopeEnum.PROVISIONED
        }
        PermissionQueueUseCase.sendInput(CheckPermissions(baseContext, scope, 0), lifecycleScope)
    }

    /**
     * Collects until lifecycleScope is cancelled when the activity is destroyed; calling this
     * twice starts two collectors and each action is handled twice. handleViewAction does not
     * suspend, so collectLatest never cuts a handler short.
     */
    fun collectRecentViewActions() {
        lifecycleScope.launch {
            recentViewActionsFlow.collectLatest { action ->
                handleViewAction(action)
            }
        }
    }

    /**
     * Moves the whole task to the back instead of finishing the activity; clearing the flag first
     * makes a second call a no-op.
     */
    fun finishIfNeeded() {
        val serviceRunning = ESChatService.isServiceRunning(this, false)
        TimerManager.logInfo(TAG, "finishIfNeeded?=$needFinish serviceRunning=$serviceRunning")

        if (needFinish) {
            needFinish = false
            moveTaskToBack(true)
        }
    }

    /**
     * Process [ViewState] changes at the activity level (instigated or initiated from anywhere in the app).
     */
    override fun onViewStateChanged(viewState: ViewState, previousViewState: ViewState) {
        Debugger.i(TAG, "onAppViewStateChange ${viewState.name} <- ${previousViewState.name}")
        // Runs on the main thread inside lifecycleScope, so navigation may suspend without
        // blocking the caller and is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            navigation.onViewStateChanged(viewState, previousViewState)
        }
    }

    /**
     * Final so every subclass hands out the same injected dispatcher.
     */
    final override fun androidInjector(): AndroidInjector<Any> = androidInjector

    open fun isMainScreenShown(): Boolean = mainScreenShown

    /**
     * processPermissionResult reads launch state through this method, so a subclass override
     * changes that decision too.
     */
    open fun isLaunchComplete(): Boolean = launchComplete

    /**
     * Reports the unlock state to the launcher, then binds the chat service either directly or
     * after StartupTask finishes.
     */
    fun startChatServiceIfUnlocked() {
        val isUnlocked = TimerManager.isUserUnlocked2(baseContext)
        TimerManager.logInfo(TAG, "launchService isUserUnlocked=$isUnlocked")

        launcher.initActivity(baseContext, isUnlocked)

        // Note the negation: when local encryption is enabled the asynchronous path is taken; when
        // it is disabled the service is bound straight away.
        if (!ESChatManager.isLocalEncryptionDisabled()) {
            TimerManager.logInfo(TAG, "launchService keystore not ready")
            // Prepare the keystore first, then bind the service
            Debugger.d("ESCMan", "createKeyStoreAsync")
            StartupTask(this) {
                bindChatService()
            }.execute("")
        } else {
            bindChatService()
        }
    }

    /**
     * Only the value 1 is acted on, and only the first time for this activity instance, because
     * featureSupported is never reset here; later calls with 1 do nothing.
     */
    fun onFeatureSupported(feature: Int) {
        if (feature == 1) {
            if (!featureSupported) {
                StringUtils.verboseWithInt(feature, "onFeatureSupported=", TAG)
                featureSupported = true
                PermissionQueueUseCase.sendInput(CheckPermissions(baseContext, null, 2), lifecycleScope)
            }
        }
    }

    /**
     * Decides whether the task should go to the back once the service question is settled.
     */
    fun processIntentLaunchService(finish: Boolean) {
        val serviceRunning = ESChatService.isServiceRunning(this, false)
        TimerManager.logInfo(TAG, "processIntentLaunchService finish=$finish  needFinish=$needFinish serviceRunning=$serviceRunning")
        // Overwrites any pending request: true only when finish is asked and the service is not
        // running. Example: finish=true, user locked, service not running sets it true, and the
        // check below calls finishIfNeeded, which moves the task back at once. With the user
        // unlocked and the service stopped, the flag stays set for a later finishIfNeeded call.
        needFinish = finish && !serviceRunning
        val isUserUnlocked = TimerManager.isUserUnlocked2(baseContext)
        Debugger.i("ESC", "get startingService=false")
        val isMyServiceRunning = ESChatService.isServiceRunning(this, false)
        TimerManager.logInfo(TAG, "shouldLaunchService isUserUnlocked=$isUserUnlocked startingService=false isMyServiceRunning=$isMyServiceRunning")
        if (!isUserUnlocked || isMyServiceRunning) {
            finishIfNeeded()
        }
    }

    /**
     * Subclasses may override to add their own launch steps; the base only updates the finish
     * state.
     */
    open fun launchService(finish: Boolean) {
        processIntentLaunchService(finish)
    }

    /**
     * Two steps: it remembers which known screen sat under the top fragment, then, for
     * non-contextual permission results, shows the main screen when permission handling is done or
     * the current screen no longer fits the connection state.
     */
    open fun processPermissionResult(event: PermissionResult, f: Fragment?) {
        val fSize = supportFragmentManager.fragments.size
        Debugger.i(TAG, "processPermissionResult: event=$event f=$f fSize=$fSize")
        val queueSize = PermissionStateEnum.queue.size
        if (supportFragmentManager.fragments.size > 1) {
            // Second fragment from the top, the one directly beneath the fragment passed in from
            // onCreate.
            val fPrev = supportFragmentManager.fragments[supportFragmentManager.fragments.size - 2] as Fragment
            val fragmentTag = fPrev.tag
            Debugger.i(TAG, "processPermissionResult: fPrevTag=$fragmentTag queueSize=$queueSize")
            // Example: tags [main, "email_support", permission] give lastRequest "email_support";
            // any tag outside the six listed sets it to null. With one fragment or none,
            // lastRequest is left unchanged.
            permissionQueueUseCase.lastRequest = when (fragmentTag) {
                "view_image",
                "email_support",
                "map",
                "compose",
                "bluetooth_fragment",
                "activation",
                -> fragmentTag
                else -> null
            }
        }

        // Contextual permission results never change the screen here.
        if (event.data.permissionId.scope != PermissionScopeEnum.CONTEXTUAL) {
            val currentQueueSize = PermissionStateEnum.queue.size
            val connected = commonUseCase.isConnected()
            Debugger.i(TAG, "screenMatchesRegisteredState connected=$connected f=$f")
            // Whether the visible screen fits the connection state: none or splash never fits,
            // activation and OAuth fit only when disconnected, email support always fits, any
            // other non-permission screen fits only when connected.
            val screenMatchesState = if (f == null || f is SplashFragment) {
                false
            } else if (f is ActivationFragment || f is OauthFragment) {
                !connected
            } else if (f is EmailSupportFragment) {
                true
            } else if (f !is PermissionFragment) {
                connected
            } else {
                // Find the nearest fragment below the stacked permission fragments
                var prev: Fragment? = null
                if (supportFragmentManager.fragments.size > 1) {
                    // Walks down from the second fragment from the top past stacked permission
                    // fragments and stops at the first other fragment or at index 0. Example:
                    // [main, perm, perm] stops at main.
                    var index = supportFragmentManager.fragments.size - 2
                    while (true) {
                        prev = supportFragmentManager.fragments[index]
                        if (prev !is PermissionFragment || index <= 0) {
                            break
                        }
                        index--
                    }
                }
                // Example: main beneath while connected gives false != true, so it fits;
                // activation beneath while connected gives true != true, so it does not. With a
                // single fragment prev stays null and the result is false.
                prev != null && (prev is ActivationFragment || prev is OauthFragment) != connected
            }
            TextHelpers.debugInfoBoolean(
                "shouldShowMainScreen queueSize=$currentQueueSize showMainScreen=${isLaunchComplete()} screenMatchesState=",
                TAG,
                screenMatchesState,
            )
            // && binds tighter than ||: shown when the queue is empty and launch is complete, or
            // whenever the screen does not fit. Example: queue size 2, launch complete, screen
            // fits, so nothing changes.
            if (currentQueueSize <= 0 && isLaunchComplete() || !screenMatchesState) {
                Debugger.i(TAG, "processPermissionResult: showMainScreen")
                showMainScreen()
            }
        }
    }

    /**
     * Routes the volume keys to the core audio stream when that stream is the voice call, music or
     * Bluetooth SCO stream.
     * @param keyCode Code of the pressed key.
     * @return Return "true" when we handle the keycode.
     */
    fun processVolumeControl(keyCode: Int, event: KeyEvent?): Boolean {
        // With absolute volume control the default key handling runs and the volume stream is left
        // alone.
        if (uiTunables.platformTunables.hasAbsoluteVolumeControl) {
            return super.onKeyDown(keyCode, event)
        }

        // Volume up and down on a handled stream return true, so the system does not also change
        // the volume.
        var effectiveConsumes = true
        val coreManager = if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null
        // Falls back to the voice call stream when the service is not bound or reports no audio
        // state.
        // No audio state yet while its start-up (AudioInitTask, which makes the players) runs.
        val mCoreStream = coreManager?.audioController?.takeIf { it.initState.ready }?.volumeStreamType() ?: AudioManager.STREAM_VOICE_CALL
        // Keeps the activity's volume stream in step with the core, so volume changes the system
        // handles itself go to the same stream.
        if (mCoreStream != volumeControlStream) {
            Debugger.w(TAG, "volume control stream changed from $volumeControlStream to $mCoreStream")
            setVolumeControlStream(mCoreStream)
        }
        var handledVol = false
        // Only these three streams are handled here; any other stream value, for example the ring
        // stream, falls to the default key handling.
        when (mCoreStream) {
            AudioManager.STREAM_VOICE_CALL -> {
                handledVol = true
            }
            AudioManager.STREAM_MUSIC -> {
                handledVol = true
            }
            // Bluetooth SCO stream
            6 -> {
                handledVol = true
            }
        }
        if (handledVol) {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    if (event?.action == KeyEvent.ACTION_DOWN) {
                        // The volume change runs on the IO dispatcher, so the key event returns at
                        // once without waiting for it.
                        lifecycleScope.launch(Dispatchers.IO) {
                            processVolumeUp(mCoreStream)
                        }
                    }
                }
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    if (event?.action == KeyEvent.ACTION_DOWN) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            processVolumeDown(mCoreStream)
                        }
                    }
                }
                else -> effectiveConsumes = super.onKeyDown(keyCode, event)
            }
        } else {
            effectiveConsumes = super.onKeyDown(keyCode, event)
        }
        return effectiveConsumes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setVisible(true)

        // Fills the lateinit fields used below; a RuntimeException is logged and the activity is
        // asked to finish.
        try {
            Utils.injectActivity(this)
        } catch (e: RuntimeException) {
            Debugger.e(TAG, "Fail onCreate inject: $e")
            finish()
        }

        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        // Observes with an empty body bound to this activity's lifecycle: values are received and
        // dropped, and the observation ends when the activity is destroyed.
        mainViewModel.viewEvents.observe(this) { }

        val privacyResolver = contentResolver
        if (privacyResolver != null) {
            // The true flag includes descendant URIs, so a change to any system setting reaches
            // the observer, with callbacks on baseActivityHandler.
            eschatContentObserver = VolumeObserver(uiTunables, baseActivityHandler)
            privacyResolver.registerContentObserver(
                Settings.System.CONTENT_URI,
                true,
                eschatContentObserver,
            )
        }

        // Observes the whole process lifecycle, not just this activity; onDestroy removes it, so
        // each instance adds and removes it once.
        ProcessLifecycleOwner.get().lifecycle.addObserver(dialogUseCase)

        // Hand the activity and its launchers to the permission handling and watch for permission related changes
        val controller = permissionUseCase.permissionFactory
        controller.appContextWrapper = this
        controller.permissionContext = this
        controller.microphonePermissionLauncher = permissionLauncher
        controller.settingsLauncher = settingsLauncher
        val context = baseContext
        val receivers = permissionUseCase.permissionReceivers
        // Registered on the application context, and onDestroy unregisters on that same context.
        // RECEIVER_NOT_EXPORTED still lets system broadcasts through while blocking other apps.
        ContextCompat.registerReceiver(
            context.applicationContext,
            receivers.dataSaverReceiver,
            IntentFilter("android.net.conn.RESTRICT_BACKGROUND_CHANGED"),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        ContextCompat.registerReceiver(
            context.applicationContext,
            receivers.batteryOptimizationReceiver,
            IntentFilter("android.os.action.POWER_SAVE_WHITELIST_CHANGED"),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        val notificationFilter = IntentFilter()
        notificationFilter.addAction("android.app.action.NOTIFICATION_POLICY_CHANGED")
        notificationFilter.addAction("android.app.action.NOTIFICATION_POLICY_ACCESS_GRANTED_CHANGED")
        notificationFilter.addAction("android.app.action.NOTIFICATION_CHANNEL_BLOCK_STATE_CHANGED")
        notificationFilter.addAction("android.app.action.NOTIFICATION_CHANNEL_GROUP_BLOCK_STATE_CHANGED")
        ContextCompat.registerReceiver(
            context.applicationContext,
            receivers.notificationReceiver,
            notificationFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        ContextCompat.registerReceiver(
            context.applicationContext,
            receivers.gpsStateReceiver,
            IntentFilter("android.location.MODE_CHANGED"),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        ContextCompat.registerReceiver(
            context.applicationContext,
            receivers.bluetoothReceiver,
            IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        // The exact alarm permission broadcast exists only from Android 12 (API 31), so older
        // devices skip this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.registerReceiver(
                context.applicationContext,
                receivers.exactAlarmReceiver,
                IntentFilter("android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED"),
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
        }

        // show new fragment based on events as they are gathered
        lifecycleScope.launch {
            // Each event is processed with the fragment on top at that moment; collection stops
            // when lifecycleScope is cancelled on destroy.
            permissionUseCase.recentActions.collect { event: PermissionResult ->
                processPermissionResult(event, supportFragmentManager.fragments.lastOrNull())
            }
        }
        // The permission machine's events for the UI (the request to show, a result, busy).
        lifecycleScope.launch { collectPermissionEvents() }

        // Runs after injection, so fragments restored during super.onCreate can already reach
        // androidInjector.
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        val context = baseContext
        val receivers = permissionUseCase.permissionReceivers
        // Receivers that were never registered throw IllegalArgumentException
        try {
            // One guarded call per receiver registered in onCreate; the exact alarm receiver is
            // attempted on every API level.
            context.applicationContext.unregisterReceiver(receivers.dataSaverReceiver)
        } catch (e: IllegalArgumentException) {
        }
        try {
            context.applicationContext.unregisterReceiver(receivers.batteryOptimizationReceiver)
        } catch (e: IllegalArgumentException) {
        }
        try {
            context.applicationContext.unregisterReceiver(receivers.notificationReceiver)
        } catch (e: IllegalArgumentException) {
        }
        try {
            context.applicationContext.unregisterReceiver(receivers.gpsStateReceiver)
        } catch (e: IllegalArgumentException) {
        }
        try {
            context.applicationContext.unregisterReceiver(receivers.bluetoothReceiver)
        } catch (e: IllegalArgumentException) {
        }
        try {
            context.applicationContext.unregisterReceiver(receivers.exactAlarmReceiver)
        } catch (e: IllegalArgumentException) {
        }
        val controller = permissionUseCase.permissionFactory
        controller.appContextWrapper = null
        controller.permissionContext = null
        controller.microphonePermissionLauncher = null
        controller.settingsLauncher = null
        // The controller's references were cleared just above, so nothing can launch through these
        // after they are unregistered.
        permissionLauncher.unregister()
        settingsLauncher.unregister()

        dialogUseCase.setDialogOperations({}, {}, {})
        ProcessLifecycleOwner.get().lifecycle.removeObserver(dialogUseCase)
        val res = contentResolver
        if (res != null) {
            // Same non-null check as in onCreate, where the observer is only created when a
            // resolver exists.
            res.unregisterContentObserver(eschatContentObserver)
        }
        super.onDestroy()
    }

    /**
     * Final, so every key-down event in subclasses goes through processVolumeControl.
     */
    final override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return processVolumeControl(keyCode, event)
    }

    abstract fun onPermissionsChanged(connected: Boolean)

    open fun resetMainScreenShown(showMainScreen: Boolean) {
        mainScreenShown = false
    }

    /**
     * Sets the latch that isLaunchComplete returns to processPermissionResult.
     */
    open fun markLaunchComplete(isComplete: Boolean) {
        launchComplete = true
    }

    /**
     * Sends an in-call RTT message when the RTT feature key is enabled.
     * @return "true" when the RTT feature is enabled.
     */
    fun sendRttMessage(event: CallEndedEvent): Boolean {
        // Without a bound service there is no core manager, RTT counts as off and false is
        // returned.
        val coreManager = if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null
        // The flag at index 29 of the feature keys decides; a missing configuration or key list
        // counts as off.
        val rttOn = coreManager?.configuration?.featureKeys?.let {
            it[29]
        } ?: false
        var sent = false
        if (rttOn) {
            Debugger.i(TAG, "sendRttMessage moAdhocMessageCid=${event.moAdhocMessageCid}")
            // Context id order: the call's own moAdhocMessageCid; else, for a one-to-one call, the
            // participants' context; else the group's context by uid, then by group; a group call
            // with no group gives -1.
            val context = event.moAdhocMessageCid ?: if (!event.isGroupCall) {
                messageUC.getContextIdForParticipants(event.participants)
            } else {
                event.group?.let { group ->
                    var contextId = messageUC.getContextIdForUid(group.id)
                    if (contextId == -1L) {
                        contextId = messageUC.getContextIdForGroup(group)
                    }
                    contextId
                } ?: -1L
            }

            // -1 means no message context was found, so nothing is sent, yet the method still
            // returns true.
            if (context != -1L) {
                Debugger.i(TAG, "sendRttMessage sending sendRttMessage")
                val message = RttMessage(context, getString(R.string.gen_in_call), null)
                lifecycleScope.launch(Dispatchers.IO) {
                    // This is the two-argument overload taking the message and context, not a
                    // recursive call; it runs on the IO dispatcher.
                    sendRttMessage(
                        message, context,
                    )
                }
            } else {
                Debugger.w(TAG, "Skip sendRttMessage invalid message context")
            }
            // The result reports that the feature is on, not that a message was delivered.
            sent = true
        }
        return sent
    }

    /**
     * A permission machine event for the UI (collectPermissionEvents): EventCollector's activity
     * branch refreshes the permission screen, processes a result or shows the main screen.
     */
    suspend fun permissionEventHandler(event: Any?) {
        app.events.EventCollector(4, this).emit(event)
    }

    /**
     * The recent-calls use case's view actions (collectRecentViewActions): its events, the
     * missed-call alert to show or close.
     */
    // The use case's events flow carries its other events too (a dismissed snackbar, ...), so the
    // values stay untyped and handleViewAction picks out the two it acts on, as the first commit's
    // CollectRecentViewActions does.
    @Suppress("UNCHECKED_CAST")
    val recentViewActionsFlow: kotlinx.coroutines.flow.Flow<Any>
        get() = app.callwidget.FlowWrapper(connectionUseCase.events, 1) as kotlinx.coroutines.flow.Flow<Any>

    /**
     * Shows the endless missed-call alert (its tag is the one the dismiss action closes) or
     * closes it.
     */
    fun handleViewAction(action: Any) {
        Debugger.i(TAG, "handleViewAction $action")
        // Any other action is only logged.
        when (action) {
            is viewactions.ShowMissedCallAlert -> {
                val useCase = dialogUseCase
                val context = useCase.context
                // The tag must match the one the DismissMissedCallAlert branch closes, or the
                // alert could not be removed.
                dialogs.showDialog(
                    useCase.dialogHost,
                    "",
                    context.getString(R.string.missed_call_endless_alert_title),
                    context.getString(R.string.dismiss),
                    core.DialogCallback(useCase, 4),
                    core.DialogCallback(useCase, 0),
                    "TAG_MISSED_CALL_ENDLESS_ALERT"
                )
            }
            is viewactions.DismissMissedCallAlert -> dialogFactory.dismiss("TAG_MISSED_CALL_ENDLESS_ALERT")
        }
    }
}
