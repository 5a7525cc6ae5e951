/*
 * Sets up the application process: onCreate builds the AppComponent graph, copies the objects it
 * provides into the lateinit fields, registers this object for activity lifecycle callbacks, logs
 * earlier process exit reasons and the standby bucket, and launches background coroutines.
 * registerSdkListeners, handleSdkConfigurationChanged and the activity callbacks read those
 * fields, so they must run only after onCreate has assigned them; attachBaseContext runs earlier
 * and checks acraUsc before touching it. registerSdkListeners attaches or detaches the SDK event
 * listeners, reaching into the bound ESChatService through ServiceBinder when it is bound.
 * startAndBindService starts ESChatService in the foreground and binds to it only if no binding
 * exists yet.
 */
package com.milalia.eptt.android

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.ApplicationExitInfo
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.multidex.MultiDex

import app.injection.AppComponent
import app.injection.ServiceBinder
import app.dispatch.ServiceStateLambda
import app.injection.TextHelpers
import app.config2.ConfigManager
import dagger.android.DispatchingAndroidInjector
import app.data.messages.TimerManager
import modules.AppModule
import modules.DeviceModule
import launcher.ActivityClassResolver
import app.core.AcraInitializer
import app.core.CommonUseCase
import app.core.ListenerRegistry
import app.core.PermissionState

import com.milalia.eptt.android.di.base.BaseActivity
import com.milalia.eptt.android.domain.PermissionQueueUseCase
import com.milalia.eptt.android.domain.TimeChangedUseCase
import com.milalia.eptt.android.domain.channels.ChannelCallUseCase
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener
import com.milalia.eptt.android.sdklisteners.ChannelSelectorEventListener
import com.milalia.eptt.android.sdklisteners.ESChatEventListener
import com.milalia.eptt.android.sdklisteners.ESChatVoiceEventListener
import com.milalia.eptt.android.sdklisteners.ListManagerEventListener
import com.milalia.eptt.android.sdklisteners.LocationManagerEventListener
import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener
import com.milalia.eptt.android.service.ESChatManager
import com.milalia.eptt.android.service.ESChatService
import com.milalia.eptt.jcommon.Debugger
import com.taitradio.eptt.android.ui.PttApp

import org.acra.ACRA

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import java.text.SimpleDateFormat
import java.util.Locale

private const val TAG = "PTTAPP"

/** Initialises classes here. */
abstract class PttAppBase : Application(), DefaultLifecycleObserver,
    Application.ActivityLifecycleCallbacks {
    /**
     * Every lateinit field here is assigned once in onCreate from an AppComponent provider;
     * reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appComponent: DispatchingAndroidInjector<Any>

    lateinit var dataStore: ActivityClassResolver

    lateinit var sessionManager: CommonUseCase

    lateinit var configurationManager: ConfigManager

    lateinit var channelCoreUseCase: ChannelCallUseCase

    lateinit var listenerUseCase: ListenerRegistry

    lateinit var sessionUseCase: PermissionQueueUseCase

    /**
     * The listener fields below are the objects that registerSdkListeners adds to or removes from
     * ListenerRegistry and the chat manager.
     */
    lateinit var eschatEventListener: ESChatEventListener

    lateinit var callManagerEventListener: CallManagerEventListener

    lateinit var channelSelectorEventListener: ChannelSelectorEventListener

    lateinit var listManagerEventListener: ListManagerEventListener

    lateinit var locationManagerEventListener: LocationManagerEventListener

    lateinit var messageManagerManagerEventListener: MessageManagerEventListener

    lateinit var voiceEventListener: ESChatVoiceEventListener

    /**
     * Read in attachBaseContext only after an isInitialized check, because that method runs before
     * onCreate assigns it.
     */
    lateinit var acraUsc: AcraInitializer

    lateinit var appSettings: TimeChangedUseCase

    /**
     * Its flag and count are written by onActivityCreated and onActivityDestroyed for BaseActivity
     * instances only.
     */
    lateinit var activityLifecycleUseCase: PermissionState

    /**
     * Starts as null and is not assigned anywhere in this class.
     */
    var appScope: kotlinx.coroutines.Job? = null

    /**
     * With register true, adds the event, state and pending-AMR listeners; with false, removes
     * those plus the list manager, location and message listeners, so the two branches do not
     * touch the same set.
     */
    fun registerSdkListeners(register: Boolean) {
        TimerManager.logInfo(TAG, "registerSdkListeners register=$register")
        val registry = listenerUseCase
        if (register) {
            ListenerRegistry.addListener(eschatEventListener)
            ListenerRegistry.processPendingAmrEvents(callManagerEventListener)
            ListenerRegistry.addStateListener(channelSelectorEventListener)
            val voiceListener = voiceEventListener
            // The voice listener reaches the audio route manager only when the service is bound
            // and exposes a chat manager; otherwise nothing is attached and no error is raised.
            if (ServiceBinder.bound) {
                val manager = ServiceBinder.service?.service?.chatManager
                if (manager != null) {
                    manager.audioRouteManager.listener = voiceListener
                }
            }
        } else {
            ListenerRegistry.removeListener(eschatEventListener)
            ListenerRegistry.removeAmrListener(callManagerEventListener)
            ListenerRegistry.removeStateListener(channelSelectorEventListener)
            ListenerRegistry.removeListManagerListener(listManagerEventListener)
            val locationListener = locationManagerEventListener
            if (ServiceBinder.bound) {
                val manager = ServiceBinder.service?.service?.chatManager
                if (manager != null) {
                    val helper = manager.mediaSessionBinder
                    // Removal is tried only when the media session registry already holds the
                    // location listener, and the error sink is reset only when that remove returns
                    // true.
                    if (helper != null && helper.session.registry.contains(locationListener)) {
                        val current = manager.mediaSessionBinder
                        if (current != null && current.session.registry.remove(locationListener)) {
                            // last location listener gone: put the reporting state back to its default
                            manager.core.locationManager?.let {
                                it.errorSink = it.defaultErrorSink
                            }
                        }
                    }
                }
            }
            // Runs whether or not the service is bound, unlike the location listener removal
            // above.
            ListenerRegistry.removeMessageListener(messageManagerManagerEventListener)
        }
    }

    /**
     * Starts the service in the foreground first, then binds through the shared
     * ServiceBinder.instance connection; the bindService result is only logged.
     */
    fun startAndBindService() {
        val intent = Intent(this, ESChatService::class.java)
        TimerManager.logInfo(TAG, "init startForegroundService")
        startForegroundService(intent)
        TimerManager.logInfo(TAG, "init bind")
        TimerManager.logInfo("ESC", "app.bind: bound=" + ServiceBinder.bound)
        // Skips binding when ServiceBinder already reports a binding, so repeated calls do not
        // create a second connection. On API 33 the flags are 0 or BIND_AUTO_CREATE, which is just
        // BIND_AUTO_CREATE.
        if (!ServiceBinder.bound) {
            TimerManager.logInfo(
                "ESC",
                "app.bind result=" + bindService(
                    Intent(applicationContext, ESChatService::class.java),
                    ServiceBinder.instance,
                    (if (Build.VERSION.SDK_INT >= 34) 512 else 0) or Context.BIND_AUTO_CREATE
                )
            )
        }
    }

    /**
     * Runs before onCreate, so the injected fields are normally still unassigned here and ACRA
     * setup is deferred.
     */
    public override fun attachBaseContext(base: Context?) {
        TimerManager.logInfo(TAG, "attachBaseContext called in $this")
        ESChatManager.setDebugTagFromConfig(base)
        // Must come first, since it calls super.attachBaseContext and that gives the application
        // its base context.
        installMultiDex(base)
        //NOTE: this may not be initialized when Context is attached; if not skip it (init'd later)
        if (this::acraUsc.isInitialized && ACRA.errorReporter !is org.acra.reporter.ErrorReporterImpl) {
            // Runs only when ACRA's error reporter is not yet an ErrorReporterImpl; once it is,
            // later calls log and skip.
            acraUsc.initializeAcra("PttAppMain attachBaseContext")
        } else {
            TimerManager.logInfo(
                TAG,
                "attachBaseContext acraUsc skip init uc=" + this::acraUsc.isInitialized + " acra=" + (ACRA.errorReporter is org.acra.reporter.ErrorReporterImpl)
            )
        }
    }

    /**
     * Calls the superclass attachBaseContext and then MultiDex.install, which needs the attached
     * context; it is meant to be called from attachBaseContext.
     */
    fun installMultiDex(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * The configuration is stored before the feature check, so it is saved even when it turns the
     * channel core listeners off.
     */
    fun handleSdkConfigurationChanged(sdkConfig: com.milalia.eptt.core.common.Configuration?) {
        TimerManager.logInfo(TAG, "onSdkConfigurationChanged")
        configurationManager.storeConfig(sdkConfig)
        // feature key 23 turns the channel core listeners on
        val ccHandleId = sdkConfig?.featureKeys?.get(23)
        // A null config, a missing entry or a false value all fall to the else branch; for example
        // a config whose featureKeys lack key 23 gives null, which is not true.
        if (ccHandleId == true) {
            channelCoreUseCase.registerListeners()
        } else {
            // Reverses the listener setup inline: removes the use case from the event registry,
            // resets the call coordinator and stops collecting UI channel selector events.
            val channelCore = channelCoreUseCase
            TimerManager.logInfo("CHLCUC", "unregisterListeners")
            channelCore.eschatEventListener.eventListenerRegistry.remove(channelCore)
            channelCore.callCoordinator.reset()
            channelCore.uiChannelSelectorObserver.collectEvents(false)
        }
    }

    override fun onCreate() {
        TimerManager.logInfo(TAG, "onCreate " + hashCode() + " -1924491983")

        // Throws ClassCastException unless the runtime object is a PttApp; the fields below are
        // set through app, which is this same instance.
        val app = (this as PttApp)
        TimerManager.logInfo(TAG, "configureDependencyInjection")
        val dagger = AppComponent(
            AppModule(),
            DeviceModule(15, false),
            app
        )
        // Keeps the injector that activities and other Android components use for member
        // injection.
        app.appComponent = dagger.androidInjector()

        app.dataStore = dagger.activityClassResolverProvider.get()
        app.sessionManager = dagger.commonUseCaseProvider.get()
        app.configurationManager = dagger.configManagerProvider.get()
        val channelcore = dagger.channelCallUseCaseProvider.get()
        app.channelCoreUseCase = channelcore
        val registry = dagger.listenerRegistryProvider.get()
        app.listenerUseCase = registry
        app.sessionUseCase = dagger.permissionQueueUseCaseProvider.get()
        app.eschatEventListener = dagger.eschatEventListenerProvider.get()
        app.callManagerEventListener = dagger.callManagerEventListenerProvider.get()
        app.channelSelectorEventListener = dagger.channelSelectorEventListenerProvider.get()
        app.listManagerEventListener = dagger.listManagerEventListenerProvider.get()
        app.locationManagerEventListener = dagger.locationManagerEventListenerProvider.get()
        app.messageManagerManagerEventListener = dagger.messageManagerEventListenerProvider.get()
        app.voiceEventListener = dagger.eschatVoiceEventListenerProvider.get()
        val dataigniter = dagger.configurationHolderProvider.get()
        val acraUseCase = dagger.acraInitializerProvider.get()
        app.acraUsc = acraUseCase
        val channellistener = dagger.channelListenerProvider.get()
        val appSettings = dagger.timeChangedUseCaseProvider.get()
        app.appSettings = appSettings
        // Assigned before the lifecycle callbacks are registered below, since onActivityCreated
        // and onActivityDestroyed read it.
        app.activityLifecycleUseCase = dagger.permissionStateProvider.get()
        // Initialize callbacks for Activity lifecycle
        registerActivityLifecycleCallbacks(this)

        // add diagnostics for app exit codes (API 30+)
        val activityManager =
            this.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // getHistoricalProcessExitReasons exists from API 30; a null package name, pid 0 and
        // maxNum 0 ask for every recorded exit of this app's own package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val exitInfoList: MutableList<ApplicationExitInfo> =
                activityManager.getHistoricalProcessExitReasons(null, 0, 0)
            if (!exitInfoList.isEmpty()) {
                for (exitInfo in exitInfoList) {
                    val timestamp = exitInfo.timestamp
                    // The exit timestamp is milliseconds since the epoch, formatted in the
                    // device's default locale.
                    val timeText = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                        .format(timestamp)
                    val description = exitInfo.description
                    val exitStatus = exitInfo.status
                    val reason = exitInfo.reason
                    TimerManager.logWarning(
                        TAG,
                        "Previous app process exit: time=$timeText exitStatus=$exitStatus reasonCode=$reason desc=$description "
                    )
                }

            }

        }
        // The standby bucket is logged as its raw integer constant.
        val usageStatsManager =
            this.getSystemService(USAGE_STATS_SERVICE) as UsageStatsManager?
        if (usageStatsManager != null) {
            val standbyBucket = usageStatsManager.getAppStandbyBucket()
            TimerManager.logWarning(TAG, "StandbyBucket: $standbyBucket")
        }

        // Both launches use fresh IO scopes not tied to appScope, so they run alongside the rest
        // of onCreate and may still be running after it returns.
        val dispatcher = kotlinx.coroutines.Dispatchers.IO
        CoroutineScope(dispatcher).launch { app.onCreate(app) }

        TimerManager.logInfo(TAG, "collectTimeChangedEvents")
        CoroutineScope(dispatcher).launch { app.collectTimeChangedEvents(app) }

        Debugger.i(TAG, "includeExtraSupportFiles")
        ServiceBinder.registerBoundCallback(hashCode(), 0, ServiceStateLambda(2))

        // The framework's Application.onCreate runs only after all setup above has been started.
        super<Application>.onCreate()
    }

    companion object {
        const val unusedFlags = 0
    }

    /**
     * Logs whether user storage is unlocked and whether the service is already running;
     * isServiceRunning is called with false.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val isUserUnlocked = TimerManager.isUserUnlocked2(baseContext)

        val lifecycleUseCase = activityLifecycleUseCase
        // Only BaseActivity instances change the lifecycle state; flag becomes true and count
        // receives the current process id.
        if (activity is BaseActivity) {
            lifecycleUseCase.flag = true
            lifecycleUseCase.count = android.os.Process.myPid()
        }
        Debugger.i("ESC", "get startingService=false")
        val isServiceRunning =
            ESChatService.isServiceRunning(this, false)

        TextHelpers.appendAndDebugInfo(
            StringBuilder("onActivityCreated a=").append(activity)
                .append(" isUserUnlocked=").append(isUserUnlocked)
                .append(" startingService=false serviceRunning="), isServiceRunning, TAG
        )
    }

    override fun onActivityStarted(activity: Activity) {
        TimerManager.logInfo(TAG, "onActivityStarted a=$activity")
    }

    override fun onActivityPreResumed(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        TimerManager.logInfo(TAG, "onActivityResumed a=$activity")
    }

    override fun onActivityPaused(activity: Activity) {
        TimerManager.logInfo(TAG, "onActivityPaused a=$activity")
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    /**
     * Sets flag back to false for any destroyed BaseActivity, so flag reflects the most recent
     * BaseActivity create or destroy event rather than how many are alive.
     */
    override fun onActivityDestroyed(activity: Activity) {
        TimerManager.logInfo(TAG, "onActivityDestroyed a=$activity")
        val lifecycleUseCase = activityLifecycleUseCase
        if (activity is BaseActivity) {
            lifecycleUseCase.flag = false
            lifecycleUseCase.count = android.os.Process.myPid()
        }
    }

}
