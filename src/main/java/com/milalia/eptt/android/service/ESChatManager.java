package com.milalia.eptt.android.service;

import app.util.StringUtils;
import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import com.android.internal.telephony.ITelephony;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.milalia.eptt.android.aosp.location.AospLocationManager;
import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.android.common.GenericBluetoothButton;
import com.milalia.eptt.android.common.sonim.SonimSpccManager;
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.common.tunable.platforms.Kyocera;
import com.milalia.eptt.android.common.tunable.platforms.SiyataSD7;
import com.milalia.eptt.android.common.tunable.platforms.SiyataSD7P;
import com.milalia.eptt.android.common.tunable.platforms.Sonim;
import com.milalia.eptt.android.common.ui.ServiceResourcesReal;
import com.milalia.eptt.android.googlemap.domain.LocationUseCase;
import com.milalia.eptt.android.gps.location.LocationUpdatesController;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.DndState;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.PlatformInfo;
import com.milalia.eptt.core.common.ServiceStates;
import com.milalia.eptt.core.common.SessionState;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.RealJsonParser;

import audio.AudioController;
import buttons.ButtonReceiverManager;
import audio.TwoPulseHandler;
import app.callmanager.ActivationCodeProvision;
import app.callmanager.CmTask;
import app.callmanager.ConfigStartTask;
import app.callmanager.EntryDndTask;
import app.callmanager.ProvisionStartTask;
import app.callmanager.CoreManager;
import app.callmanager.ShutdownTask;
import app.call.dispatch.CallEventDispatcher;
import service.ServiceClient;
import controller.ChatController;
import dispatch.EventDispatcher;
import app.helpers.AppHelpers;
import app.wrapper2.TypedWrapper;
import app.network.imei.ImeiReader;
import app.keystore.KeyStoreHelper;
import logging.LogHelpers;
import androidx.core.net.ConnectivityManagerCompat;
import androidx.core.app.NotificationManagerCompat;
import permission.PermissionHelper;
import app.aidl.ServiceProxy;
import app.dispatch2.TypedAdapter;
import app.chat.task.ChatDispatchTask;
import app.data.messages.AndroidLogObserver;
import app.data.messages.EcDsaKeyManager;
import app.data.messages.RecentsDatabase;
import app.data.messages.TimerManager;
import app.wrapper.ControllerHolder;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Manages the state of the ESChatService. It is the bridge between the SDK core and the app.
 */
public final class ESChatManager {

    public ActiveNotifications activeNotifications;
    public EmergencyCallManager callManager;
    public ESChatBleConnectionManager bleButton;
    /** The hardware button receivers (see ButtonReceiverManager); ESChatService.onDestroy unregisters them. */
    public ButtonReceiverManager buttonReceiverManager;
    /** Runs the channel selection again as the group list arrives (ChannelSelectionDebouncer, made at the service's start). */
    public Debouncer debouncer;
    public LocationUseCase locationUseCase;
    public DebugReportBuilder debugReportBuilder;
    public ServiceFeatureAdapter featureAdapter;
    public ChannelSelectionManager channelSelectionManager;
    public TypedWrapper wrapper;
    public ServiceActionManager actionManager;
    public ESChatService chatService;
    public Looper looper;
    /**
     * Wraps and provides a mechanism to post to the service thread
     */
    public Handler handler;
    public boolean destroyPending;
    public PttBusyStateMachine busyStateMachine;
    public ServiceNotifier2 notifier;
    public CallEventDispatcher callDispatcher;
    /** The receive control (RX on/off); nothing in the tree sets it yet. */
    public RxControl rxControl;
    public TimerManager timerManager;
    public PowerManager.WakeLock wakeLock;
    public ChatController chatController;
    public SonimSpccManager sonimManager;
    public AudioRouteManager audioRouteManager;
    /** The device-specific controller; ESChatService.onDestroy releases and clears it. */
    public com.milalia.eptt.android.common.DeviceController deviceController;
    public AudioController audioController;
    /** The app's mute state as the chat-state callbacks report it (ServiceFeatureAdapter.onMuteChanged unmutes). */
    public final MuteController muteController = new MuteController();
    /** Replays the call recordings (ConfigManager releases it when the config is deleted). */
    public RecordingCallPlayer recorder;
    public EcDsaKeyManager playbackContext;
    public RealJsonParser jsonParser;
    public ActivityHelper realLocation;
    /** The system LocationManager (ManagerRunnable.init); the debug report lists its providers. */
    public android.location.LocationManager locationTracker;
    /** The map's location use case, registered while the map shows real-time tracking (LocationUseCase.startRealTimeTracking); set beside realLocation.listener. */
    public com.milalia.eptt.core.platform.LocationListener locationListener;
    public ConfigManager configManager;
    public PlatformInfo platformInfo;
    public PhoneStateHandler networkStateManager;
    public EventDispatcher eventDispatcher;
    /**
     * Speaks the selected channel (ChannelSelectionManager.indicateAndPlayChannel): a silent one
     * from the service's start, the selection manager's own once channel sounds start its engine
     * (initAnnouncer).
     */
    public audio.ChannelAnnouncer announcer;
    public TypedWrapper headsetAdapter;
    /** The timer manager as the use cases reach it (schedule / cancel a ServiceBase timer). */
    public TypedWrapper util;
    /** The same timer manager with its lookup (ServiceBinder, the init and channel screens). */
    public timers.TimerWrapper timers;
    /** The volume keys of the app's screens. */
    public VolumeHandler volumeHandler;
    public PowerManager powerManager;
    public PlatformFeatureChecker featureChecker;
    public ServiceStatesSharedPreferences statesPrefs;
    /**
     * The user's service-state switches (DND, duty, location) as the toolbar menu sets them:
     * first is this manager and second statesPrefs (TypedAdapter.onDndChanged, onDutyModeChanged,
     * onLocationStateChanged store the state and push it with updateServiceStatesIfNeeded).
     */
    public TypedAdapter serviceStates;
    public CoreManager core = null;
    public ContactList contacts = null;
    public GroupList groups = null;
    public GroupMemberList groupMembers = null;
    public boolean restartPending = false;
    public boolean messagesAllowed = false;
    /** Location (feature 1) is supported in this session: SessionEventTask sets it, updateLocation reads it. */
    public boolean supported = false;
    /**
     * This single instance is refreshed and returned by every getServiceStates call. Anyone
     * holding it, including tasks already queued to the core, sees later changes.
     */
    public final ServiceStates cachedStates = new ServiceStates();
    public int callState = 1;
    public boolean suspended = false;
    /** The app's screens are in the background (ServiceFeatureAdapter's onPause sets it). */
    public boolean backgrounded;
    /**
     * Instant message storage
     */
    public MessageCache messageCache = null;
    public ListManagementDispatcher listDispatcher = null;
    public MediaSessionBinder mediaSessionBinder = null;
    /**
     * Recent call storage
     */
    public TypedAdapter recentCallsAdapter = null;
    public boolean bluetoothPermissionDenied = false;
    public boolean serverError = true;
    public int errorBits = 4;
    public boolean showFailure = true;
    public boolean goingAway = false;
    public int registrationState = 1;
    public String pendingActivationCode = null;
    public String lastStatus = null;
    public boolean isOauth = false;
    /** Set by CallNetworkListener when the call's network went down. */
    public boolean networkDownFlag;
    /** Set by ConfigManager.deleteConfig once the stored configuration is gone. */
    public boolean configDeleted;
    /** Phone call flags; PhoneStateHandler sets bit 2 on a network without simultaneous voice/data. */
    public int callFlags;
    /** The network of the current phone call carries no data beside voice (PhoneStateHandler). */
    public boolean simultaneousUnsupported;
    /** The system's interruption (Do Not Disturb) filter as ZenModeReceiver last read it. */
    public int interruptionFilter;
    /** The system broadcast (interruption filter) receiver; ESChatService.onDestroy unregisters and clears it. */
    public ZenModeReceiver systemReceiver;
    /**
     * The OAuth sign-in page and response type ("code" or "token") of the core's user
     * authentication request (DispatchTask kind 3, which also sets isOauth): getOauthUrl and
     * getOauthMethod fall back on them while no configuration is stored.
     */
    public String debugUrl;
    public String debugExtra;
    /** MessageCache purges old messages only while this is set; old messages are purged once a cache exists. */
    public boolean purgeAllowed = true;
    /** The message cache is built (set where messageCache is created, cleared where it is dropped). */
    public boolean messagingReady;
    /** The timer wrapper as PermissionBroadcastReceiver schedules/cancels on it (= timers, set in ManagerRunnable.init). */
    public timers.TimerWrapper timer;
    /** The keyboard (flip) state last seen by ESChatService.onConfigurationChanged. */
    public int hardKeyboardHidden;
    /** The core has answered whether messaging (feature 0) is supported in this session. */
    public boolean featureChecked;
    /** Set by the service's create event (dispatch.IndexedRunnable kind 12) once the manager's parts are built. */
    public volatile boolean ready;
    /** Whether the channel selector accessory is attached (set by ChannelSelectorController). */
    public final java.util.concurrent.atomic.AtomicBoolean csmActive = new java.util.concurrent.atomic.AtomicBoolean();
    public ESChatServiceNotification$Status notificationStatus = ESChatServiceNotification$Status.ERROR;
    public final ESChatService service;
    /**
     * The service as a Context (the same object as service): the recents database opens in it and
     * the PTT press handler (PttMessageCallback) reads the package's suspended state through it.
     */
    public ESChatService context;
    public final ServiceResourcesReal resources;

    /**
     * Starts the SDK thread and blocks until handler has been set. The wait is skipped if handler
     * is already non-null when the lock is taken. service and resources are assigned only after
     * the wait, so they are still null for anything that runs on the SDK thread before the
     * constructor returns.
     */
    public ESChatManager(ESChatService service, ServiceResourcesReal resources) {
        TimerManager.logInfo("ESCMan", "ESChatManager()");
        final Object lock = new Object();
        ChatDispatchTask runnable = new ChatDispatchTask(this, 19, lock);
        Thread thread = new Thread(runnable);
        thread.setName("ESChatSDK");
        thread.start();
        // Wait until the SDK thread has set up the handler
        synchronized (lock) {
            // This is a single wait, not a loop. An interrupt is swallowed and the constructor
            // continues even if handler is still null.
            if (handler == null) {
                try {
                    lock.wait();
                } catch (InterruptedException ignored) {
                }
            }
        }

        this.service = service;
        this.context = service;
        this.resources = resources;
    }

    /**
     * Returns true when the tunable disables local encryption, or when KeyStoreHelper has finished
     * initializing and holds a secret preference.
     */
    public static boolean isLocalEncryptionDisabled() {
        return PlatformTunablesHelper.tunables().disableLocalEncryption || (!KeyStoreHelper.initializing && KeyStoreHelper.secretSharedPref != null);
    }

    public static void setDebugTagFromConfig(Context context) {
        String tag = AppHelpers.getMetaDataString(context, "appDebugTag");
        // Without the meta-data entry the current tag is kept. The tag also heads the preferences
        // dump in getDebugInfo.
        if (tag != null) {
            AndroidLogObserver.TAG = tag;
        }
        // The callers come here when there is no Debugger instance yet (the receivers and the
        // service's onStartCommand check that first): the trace log starts in the app's files
        // folder, where the report also looks for the fatal-crash file, and its observer logs
        // under the tag. The application's attachBaseContext passes the base context it is given.
        if (Debugger.getInstance() == null && context != null) {
            Debugger.init(context.getFilesDir(), new AndroidLogObserver());
        }
    }

    /**
     * Makes sure the debug tag of this app is in place before the debug filter is set and the
     * OAuth sign-in is taken up (DispatchTask kind 3).
     */
    public final void prepareDebug() {
        setDebugTagFromConfig(service);
    }

    /**
     * Scan for the preferred Bluetooth LE button unless it is already connected or connecting
     */
    public final void startBleButtonConnect() {
        Configuration config = configManager.getConfiguration();
        // Nothing happens without a config or a BLE manager. A missing permission sets
        // bluetoothPermissionDenied, which this method never clears.
        if (config != null && bleButton != null) {
            if (!PermissionHelper.hasBluetoothConnectPermission(service)) {
                Debugger.w("ESCMan", "Skip doGenericBluetoothLeButtonConnect: no BLUETOOTH_CONNECT permission");
                bluetoothPermissionDenied = true;
            } else {
                LogHelpers.logWithInt(new StringBuilder("doGenericBluetoothLeButtonConnect headsetType="),
                        config.headsetSoundProfile.headsetType.use, "ESCMan");
                // Only headset type 4 uses the BLE button.
                if (config.headsetSoundProfile.headsetType.use == 4) {
                    String preferredAddress = bleButton.loadSavedButton();
                    RxBleDevice bondedDevice = bleButton.bondedDevice;
                    // A null or empty saved address means no scan is started.
                    if (preferredAddress != null && preferredAddress.length() > 0) {
                        Debugger.s("ESCMan", "Preferred bluetooth LE button address=" + preferredAddress);
                        // No rescan is started while the saved device is already connected or
                        // connecting.
                        if (bondedDevice != null && bondedDevice.getMacAddress().equals(preferredAddress) &&
                                (bondedDevice.getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED ||
                                        bondedDevice.getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTING)) {
                            Debugger.i("ESCMan", "Preferred address matches already device " + bondedDevice.getName() + " " + bondedDevice.getConnectionState().name());
                        } else {
                            Debugger.i("ESCMan", "scan for preferred");
                            // The scan runs for 10000 ms, that is 10 s.
                            bleButton.scan(10000L, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Register with the core using the stored configuration, or provision from the stored provision info
     */
    public final void register() {
        Debugger.i("ESCMan", "doRegister");

        // Feature keys and settings are applied before any start task is queued, so log filters
        // and the headset type are already in place.
        processFeatureKeysAndSettings();

        networkStateManager.updateActiveNetwork();

        // With both config and provision info, a config start is queued. With provision info only,
        // a provision start is queued. With neither, nothing happens.
        if (configManager.getConfiguration() != null && configManager.getProvisionInfo() != null) {
            CoreManager sc = core;
            Configuration conf = configManager.getConfiguration();
            PlatformInfo pi = platformInfo;
            // The task receives the shared cachedStates object, so later state refreshes are
            // visible through it.
            ServiceStates ss = getServiceStates();
            Configuration.ProvisionInfo pri = configManager.getProvisionInfo();
            // If uiNotifier or any input is null, no task is queued and nothing is reported.
            if (sc.uiNotifier != null && conf != null && pi != null && pri != null) {
                ConfigStartTask task = new ConfigStartTask(sc, conf, pi, ss, pri);
                sc.eventQueue.enqueue(task);
            }
        } else if (configManager.getProvisionInfo() != null) {
            CoreManager sc = core;
            Configuration.ProvisionInfo conf = configManager.getProvisionInfo();
            PlatformInfo pi = platformInfo;
            ServiceStates ss = getServiceStates();
            if (sc.uiNotifier != null && conf != null && pi != null) {
                ProvisionStartTask task = new ProvisionStartTask(sc, conf, pi, ss);
                sc.eventQueue.enqueue(task);
            }
        }
    }

    /** Wakes the screen for a new call when the headset sound profile asks for a wake lock (turnMainScreenOn). */
    public final void acquireWakeLock() {
        turnMainScreenOn();
    }

    /**
     * Renews a wake lock that is already held, so a call that starts while the screen is still lit
     * from an earlier one (turnMainScreenOn then skips) keeps it lit for another 1000 ms. A lock
     * that is not held is left to turnMainScreenOn.
     */
    public final void refreshWakeLock() {
        PowerManager.WakeLock wl = wakeLock;
        if (wl != null) {
            synchronized (wl) {
                if (wl.isHeld()) {
                    Debugger.i("ESCMan", "refreshWakeLock");
                    wl.acquire(1000);
                }
            }
        }
    }

    /**
     * Briefly wakes the screen with a wake lock that is released by a timer
     */
    public final void turnMainScreenOn() {
        Debugger.i("ESCMan", "mainScreenTurnOn: " + (wakeLock != null ? wakeLock.isHeld() : null));
        // The wake lock is created lazily once and reused. If PowerManager is missing, the method
        // does nothing.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                int flags = PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE;
                wakeLock = pm.newWakeLock(flags, "eptt:CoreServiceWakeLock");
            }
        }

        PowerManager.WakeLock wl = wakeLock;
        if (wl != null) {
            // Synchronizing on the wake lock object keeps this acquire and the release in
            // undoMainScreenTurnOn from interleaving.
            synchronized (wl) {
                // While the lock is held, a repeated call neither re-acquires it nor schedules a
                // second timer.
                if (!wakeLock.isHeld()) {
                    final long ms = 1000;
                    // The timeout makes the lock release itself after 1000 ms. The follow-up timer
                    // fires at 2000 ms, after that self-release. ON_AFTER_RELEASE keeps the screen
                    // lit a little longer after release.
                    wakeLock.acquire(ms);
                    final long delay = 2000;
                    timerManager.scheduleTimer(new ServiceTimerTask(this, 1), delay);
                }
            }
        }
    }

    /**
     * Emergency button press: starts the hold timer to start or cancel an emergency call
     */
    public final void emergencyButtonPress() {
        // The SOS press broadcast is sent even when no hold timer is scheduled.
        if (null != chatService) {
            chatService.serviceHelper.sendIntent("com.milalia.eptt.android.SOS_PRESS", null);
        }
        EmergencyCallManager calls = callManager;
        Debugger.i("ESCCallMan", "Emergency button press");
        boolean hasCalls;
        boolean firstCallEligible;
        // Only the first active call is checked for emergency eligibility, read under the list's
        // lock.
        synchronized (calls.activeCalls) {
            hasCalls = calls.activeCalls.size() > 0;
            firstCallEligible = hasCalls && calls.activeCalls.get(0).callSession.isEmergencyCall();
        }
        Configuration config = calls.service.getConfiguration();
        // An active emergency arms the cancel hold time, and otherwise an eligible state arms the
        // start hold time. Both use the same timer object, so a release before expiry cancels
        // either. A null config skips both.
        if (config != null && calls.isEmergencyActive()) {
            calls.timeoutHandler.scheduleTimer(calls.emergencyTimeoutTask, config.emergencyCall.holdTimeCancel.use);
        } else if (config != null && (calls.isEmergencyConfigValid() || firstCallEligible)) {
            calls.timeoutHandler.scheduleTimer(calls.emergencyTimeoutTask, config.emergencyCall.holdTimeStart.use);
        } else {
            LogHelpers.logBoolean("Skip emergencyButtonPress: ", "ESCCallMan", hasCalls);
        }
    }

    /**
     * The foreground notification's periodic task (feature key 27, periodic idle location; run by
     * ServiceNotificationReal at most every 12 minutes): the core's location source is asked for a
     * fix, as the core itself does at call start (LocationTask kind 0). Nothing happens without a
     * core or location source.
     */
    public final void runPeriodicTask() {
        CoreManager coreManager = core;
        if (coreManager != null && coreManager.location != null) {
            ActivityHelper location = coreManager.location;
            location.handler.post(new com.milalia.eptt.android.common.LocationTask(location, 0));
        }
    }

    /**
     * Emergency button release: cancels the hold timer
     */
    public final void setBackgrounded(boolean backgrounded) {
        Debugger.i("ESCMan", "setBackgrounded " + backgrounded);
        this.backgrounded = backgrounded;
    }

    public final void cancelEmergencyTimer() {
        if (null != chatService) {
            chatService.serviceHelper.sendIntent("com.milalia.eptt.android.SOS_RELEASE", null);
        }
        EmergencyCallManager calls = callManager;
        Debugger.i("ESCCallMan", "cancel emergency timer");
        EmergencyTimeoutTask timer = calls.emergencyTimeoutTask;
        // Cancelling is done whether or not the timer is scheduled.
        calls.timeoutHandler.cancelTimer(timer);
    }

    /**
     * Detailed debug information
     */
    public final String getDebugInfo() {
        String appName = resources != null ? resources.getApplicationName() : "Unknown";
        StringBuilder info = new StringBuilder("\n" + appName);
        String packageName = service.getPackageName();
        info.append("Package: ").append(packageName);
        info.append("\nDebugDir: ");
        Context context = service;
        String debugDir;
        synchronized (TimerManager.class) {
            File root;
            if (context == null) {
                TimerManager.logWarning("RU", "Fail getRootDirectory: null");
                root = null;
            } else {
                root = context.getFilesDir();
                if (root == null) {
                    TimerManager.logWarning("RU", "Fail getRootDirectory: root: dir=null");
                }
            }
            // debugDir stays null when the context or files directory is null, and is appended as
            // "null".
            if (root != null) {
                debugDir = root.toString();
                TimerManager.logInfo("RU", "getDebugDirectoryName:" + debugDir);
            } else {
                debugDir = null;
            }
        }
        info.append(debugDir);
        // A PackageManager failure is only logged. The rest of the report is still built.
        try {
            PackageManager pm = service.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(service.getPackageName(), PackageManager.GET_META_DATA);
            info.append("\nDataDir: ").append(ai.dataDir);
            info.append("\nSourceDir: ").append(ai.sourceDir);
            info.append("\n\nMetadata: ");
            if (ai.metaData != null) {
                for (String key : ai.metaData.keySet()) {
                    info.append("\n ").append(key).append(" = ").append(ai.metaData.get(key));
                }
            }
        } catch (Exception e) {
            Debugger.w("ESCMan", "Fail getApkInfoAsString: ApplicationInfo: " + e);
        }
        final ESChatService ch = chatService;
        if (ch != null) {
            info.append("\n\nPermissions:");
            info.append(ch.formatPermissionState(Manifest.permission.POST_NOTIFICATIONS));
            info.append(ch.formatPermissionState(Manifest.permission.RECORD_AUDIO));
            info.append(ch.formatPermissionState(Manifest.permission.ACCESS_COARSE_LOCATION));
            info.append(ch.formatPermissionState(Manifest.permission.ACCESS_FINE_LOCATION));
            info.append(ch.formatPermissionState(Manifest.permission.ACCESS_BACKGROUND_LOCATION));
            info.append(ch.formatPermissionState(Manifest.permission.READ_PHONE_STATE));
            info.append(ch.formatPermissionState(Manifest.permission.READ_PHONE_NUMBERS));
            info.append(ch.formatPermissionState(Manifest.permission.CALL_PHONE));
            info.append(ch.formatPermissionState(Manifest.permission.ANSWER_PHONE_CALLS));
            info.append(ch.formatPermissionState(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            info.append(ch.formatPermissionState(Manifest.permission.READ_EXTERNAL_STORAGE));
            info.append(ch.formatPermissionState(Manifest.permission.READ_MEDIA_IMAGES));
            info.append(ch.formatPermissionState(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED));
            info.append(ch.formatPermissionState(Manifest.permission.BLUETOOTH));
            info.append(ch.formatPermissionState(Manifest.permission.BLUETOOTH_ADMIN));
            info.append(ch.formatPermissionState(Manifest.permission.BLUETOOTH_CONNECT));
            info.append(ch.formatPermissionState(Manifest.permission.BLUETOOTH_SCAN));
            info.append(ch.formatPermissionState(Manifest.permission.GET_ACCOUNTS));
            info.append(ch.formatPermissionState(Manifest.permission.READ_CONTACTS));
            info.append(ch.formatPermissionState(Manifest.permission.WRITE_CONTACTS));
            info.append(ch.formatPermissionState(Manifest.permission.MODIFY_AUDIO_SETTINGS));
            info.append(ch.formatPermissionState(Manifest.permission.VIBRATE));
            info.append(ch.formatPermissionState(Manifest.permission.WAKE_LOCK));
            info.append(ch.formatPermissionState(Manifest.permission.INTERNET));
            info.append(ch.formatPermissionState(Manifest.permission.ACCESS_NETWORK_STATE));
            info.append(ch.formatPermissionState(Manifest.permission.ACCESS_WIFI_STATE));
            info.append(ch.formatPermissionState(Manifest.permission.RECEIVE_BOOT_COMPLETED));
            info.append(ch.formatPermissionState(Manifest.permission.BROADCAST_STICKY));
            info.append(ch.formatPermissionState(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS));
            info.append(ch.formatPermissionState(Manifest.permission.FOREGROUND_SERVICE));
            info.append(ch.formatPermissionState(Manifest.permission.FOREGROUND_SERVICE_MICROPHONE));
            info.append(ch.formatPermissionState(Manifest.permission.FOREGROUND_SERVICE_CONNECTED_DEVICE));
            info.append(ch.formatPermissionState(Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC));
            info.append(ch.formatPermissionState(Manifest.permission.FOREGROUND_SERVICE_LOCATION));
            info.append(ch.formatPermissionState(Manifest.permission.TURN_SCREEN_ON));
        }

        PlatformFeatureChecker checker = featureChecker;
        int sdk = Build.VERSION.SDK_INT;
        Context checkerContext = checker.chatService;
        StringBuilder features = new StringBuilder("\n\nAndroid App Features: api=").append(sdk)
                .append("\nisIgnoringBatteryOptimizations: ")
                .append(((PowerManager) checkerContext.getSystemService(Context.POWER_SERVICE))
                        .isIgnoringBatteryOptimizations(checkerContext.getPackageName()))
                .append("\nisDataSaver (disabled / whitelisted): ")
                .append(checker.isDataUsageAllowed()).append(" / ")
                .append(ConnectivityManagerCompat.getRestrictBackgroundStatus(
                        (ConnectivityManager) checker.chatService.getSystemService(Context.CONNECTIVITY_SERVICE)) == 2)
                .append("\nareNotificationsEnabled: ")
                .append(NotificationManagerCompat.from(checker.chatService).areNotificationsEnabled())
                .append("\ncanDrawOverlays (enabled / checkable / skipOverlaysCheck): ")
                .append(checker.overlayAllowed || Settings.canDrawOverlays(checker.chatService)).append(" / ")
                .append(checker.shouldUseForegroundApp()).append(" / ").append(checker.overlayAllowed)
                .append("\ngetGpsState (normal+perm / normal / forBleScan / checkable / alwaysHideMap): ")
                .append(checker.isLocationReady(false, true, true)).append(" / ")
                .append(checker.isLocationReady(false, true, false)).append(" / ")
                .append(checker.isLocationReady(true, true, false)).append(" / ")
                .append(checker.isGpsEnabled(false, true)).append(" / ").append(checker.alwaysHideMap)
                .append("\ngetGpsState skipping checkLocationSupported (normal / forBleScan / checkable): ")
                .append(checker.isLocationReady(false, false, false)).append(" / ")
                .append(checker.isLocationReady(true, false, false)).append(" / ")
                .append(checker.isGpsEnabled(false, false)).append("\ncanScheduleExactAlarms: ")
                .append(sdk <= 30 || ((AlarmManager) checker.chatService.getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms())
                .append("\nisBluetooth (enabled / checkable): ");
        // Without a Bluetooth adapter the value is reported as false.
        BluetoothAdapter adapter = ((BluetoothManager) checker.chatService.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // info and withFeatures are the same builder.
        StringBuilder withFeatures = info.append(features.append(adapter != null && adapter.isEnabled()).append(" / ")
                .append(checker.isBluetoothHeadsetActive()).toString());

        ServiceStatesSharedPreferences prefs = statesPrefs;
        StringBuilder dump = new StringBuilder("\n\n").append(AndroidLogObserver.TAG).append(" SharedPreferences:");
        SharedPreferences preferences = prefs.prefs;
        if (preferences != null) {
            // A failure while dumping is only logged. Entries appended so far stay in the report.
            try {
                for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                    if (entry != null) {
                        dump.append("\n ");
                        dump.append(entry.getKey());
                        dump.append(": ");
                        dump.append(entry.getValue() != null ? entry.getValue().toString() : null);
                    }
                }
            } catch (Exception e) {
                Debugger.w("SSSP", "Fail dumpSharedPrefs: Internal: " + e);
            }
        }
        String prefsDump = dump.toString();
        return String.join("\n", withFeatures, prefsDump);
    }

    public final void setDefaultCallee(List.Entry entry) {
        Debugger.s("ESCMan", "Set defaultCallee to " + (entry != null ? entry.getFullyQualifiedName() : "null"));
        ConfigManager cfgMgr = configManager;
        // Anything that is not a group entry, including null, is recorded as type 0.
        int type = entry instanceof GroupList.Entry ? 1 : 0;
        int id = entry != null ? entry.id : -1;
        // With no loaded config nothing is stored. Otherwise the whole config file is rewritten on
        // every call.
        if (cfgMgr.config != null) {
            Debugger.s("CH", "Set defaultCallee to " + (type != 0 ? "group" : "user") + ", id=" + id);
            Configuration config = cfgMgr.config;
            // An id of 0 or less, including -1 for a null entry, clears the default callee to type
            // 0 and id -1.
            if (id <= 0) {
                config.defaultCalleeType.use = 0;
                config.defaultCalleeId.use = -1;
            } else {
                config.defaultCalleeType.use = type;
                config.defaultCalleeId.use = id;
            }
            cfgMgr.writeConfigFile("config.enc", cfgMgr.jsonParser.getConfigurationParser().asJsonString(cfgMgr.config), "config_key_json");
        }
    }

    /** Sets an entry's DND (block) state (= onChannelDndChanged; CommonUseCase.setDndState, the recents menu). */
    public final void setDndState(DndState state) {
        onChannelDndChanged(state);
    }

    /**
     * Whether DND (block) is on for a group: its entry in the service's group list, found by id or
     * else by name, is blocked. No group list or no such group counts as off.
     */
    public final boolean dndEnabled(int id, String name) {
        GroupList list = groups;
        if (list == null) {
            return false;
        }
        List.Entry entry = list.getEntryById(id);
        if (entry == null && name != null) {
            entry = list.getEntryByName(name);
        }
        return entry != null && entry.blocked;
    }

    /**
     * Reports a change of a channel's DND state to the core and broadcasts it; ends the group
     * call when the channel gets blocked and the feature key asks for it.
     * @param state the group state being reported
     */
    public final void onChannelDndChanged(DndState state) {
        Configuration config = getConfiguration();
        List.Entry entry = state.entry;
        // This applies only to group entries that become blocked (state true) with feature key 23
        // set. The core and the broadcast below are updated regardless.
        if (entry instanceof GroupList.Entry &&
                state.state &&
                config != null && config.featureKeys[23]) {
            ActiveCall call = callManager.findVoiceCall(entry.id, false);
            if (call != null && !call.callSession.isCallEnding()) {
                Debugger.i("ESCMan", "End call on block, gid=" + state.entry.id);
                // This path is logged as ending the call on block.
                call.setPriority(2);
            }
        }
        CoreManager confRef = core;
        confRef.eventQueue.enqueue(new EntryDndTask(confRef, state));

        final ESChatService service = chatService;
        if (service != null) {
            SystemIntentHelper helper = service.serviceHelper;
            // state.entry must be non-null here, even for non-group entries.
            int id = state.entry.id;
            // The broadcast flag is the inverse of the block state. For example, state true
            // (blocked) is sent as ENABLED false.
            boolean enabled = !state.state;
            Bundle bundle = new Bundle();
            bundle.putInt("com.milalia.eptt.android.CHANNEL_ID", id);
            bundle.putBoolean("com.milalia.eptt.android.ENABLED", enabled);
            helper.sendIntent("com.milalia.eptt.android.CHANNEL_STATUS_RX", bundle);
        }
    }

    /**
     * Ends all calls, releases the managers and optionally removes stored data
     * @param die          stop the service once the core is down
     * @param deleteConfig purge all previously saved settings
     * @param deleteDbs    purge all previously saved dbs
     */
    public final void signOut(boolean die, boolean deleteConfig, boolean deleteDbs) {
        LogHelpers.logWithBoolean(StringUtils.newBuilder("signOut, die=", die, ", deleteConfig=", deleteConfig, ", deleteDbs="), deleteDbs, "ESCMan");
        com.bumptech.glide.d_2.d(false, service);

        // Emergency state is cancelled before ordinary calls are ended.
        if (callManager != null) {
            callManager.cancelEmergencyCall(true);
            callManager.endAllCalls(4, true);
        }

        if (messageCache != null) {
            MessageCache mm = messageCache;
            // The pending purge is cancelled before the caches are evicted, so no purge runs
            // against the database that is closed below.
            mm.scheduler.cancelTimer(mm.purgeRunnable);
            messageCache.midCache.evictAll();
            messageCache.imageCache.evictAll();
            messageCache.contextCache.evictAll();
            messageCache.database.closeDatabase(deleteDbs);
        }
        if (deleteDbs) {
            TypedAdapter recents = recentCallsAdapter;
            if (recents != null) {
                Debugger.i("ESCRM", "deleteAllRecentCalls");
                ((RecentsDatabase) recents.first).clearAll();
                // The cached recents are dropped under the wrapper's lock, which other accessors
                // of cached also use.
                synchronized (recents) {
                    recents.second = null;
                }
            }
        }

        if (deleteConfig) {
            // Only files directly in channel-sounds are deleted. Individual delete failures are
            // ignored.
            File ringDir = service.getDir("channel-sounds", Context.MODE_PRIVATE);
            File[] files = ringDir.listFiles();
            if (files != null) {
                for (File ringFile : files) {
                    ringFile.delete();
                }
            }
            if (callDispatcher != null) {
                callDispatcher.clearCachedFiles();
            }
            configManager.deleteConfig();
        }
        // Sign-out always asks destroyCore to turn the radio off.
        destroyCore(die, true);

        // Logging returns to filter 31 after sign-out. startCore replaces it with
        // featureKeyInts[5] from the config.
        playbackContext.debugLog.setDebugFilter(31);
        PlatformLog.setFilter(31);
    }

    public final synchronized void startCore() {
        Configuration config = configManager.getConfiguration();
        if (config != null) {
            // The log filter comes from the config first, so startup logging already uses it.
            PlatformLog.setFilter(config.featureKeyInts[5]);
            playbackContext.debugLog.setDebugFilter(config.featureKeyInts[5]);
        }
        Debugger.i("ESCMan", "startCore");
        debugReportBuilder.storeLogcatFile("logcat-startcore.txt");
        AudioController audio = audioController;
        if (audio != null) {
            audio.waitForInit();
        }
        // Without provision info the core is not registered. Only the Kyocera key assignment runs,
        // and only when the dispatcher exists.
        if (configManager.getProvisionInfo() != null) {
            register();
        } else if (eventDispatcher != null) {
            if (PlatformTunablesHelper.tunables() instanceof Kyocera) {
                KyoceraNewButtonReceiver.assignKeys((ESChatService) eventDispatcher.service);
            }
        }
    }

    public final synchronized void startCoreWithActivationCode(String activationCode) {
        Debugger.i("ESCMan", "startCore with activationCode " + PlatformLog.beSensitive(activationCode));
        // An invalid code is reported as error 60 before any state changes or logcat capture.
        if (!Helpers.isStringValidActivationCode(activationCode)) {
            notifier.reportError(60, "invalid activation code");
            return;
        }
        debugReportBuilder.storeLogcatFile("logcat-startcore.txt");
        AudioController audio = audioController;
        if (audio != null) {
            audio.waitForInit();
        }
        configManager.getConfiguration();
        // The code is stored before registering, so getValidActivationCode sees it. Existing
        // provision info still takes precedence over the new code.
        statesPrefs.setActivationCode(activationCode);
        if (configManager.getProvisionInfo() != null) {
            register();
        } else {
            networkStateManager.updateActiveNetwork();
            CoreManager sc = core;
            String pu = AppHelpers.getMetaDataString(service, "provisionUrl");
            String cd = AppHelpers.getMetaDataString(service, "brandedDomain");
            // The server receives the activation code uppercased.
            String acUpper = activationCode.toUpperCase(Locale.getDefault());
            PlatformInfo pi = platformInfo;
            ServiceStates ss = getServiceStates();
            PlatformLog.debug1(32, "CM: provisionActivate: ", acUpper);
            if (sc.uiNotifier != null && pi != null && acUpper != null) {
                sc.eventQueue.enqueue(new ActivationCodeProvision(sc, pu, cd, acUpper, pi, ss));
            }
        }
    }

    public final void stopCore() {
        Debugger.i("ESCMan", "stopCore");
        // References are dropped immediately. A shutdown is queued only when the core is
        // registered, with the same flag as destroyCore's path without turnRadioOff.
        listDispatcher = null;
        locationUseCase = null;
        mediaSessionBinder = null;
        messageCache = null;
        messagingReady = false;
        recentCallsAdapter = null;
        contacts = null;
        groups = null;
        groupMembers = null;
        CoreManager sc = core;
        if (sc != null && sc.isRegistered()) {
            ShutdownTask task = new ShutdownTask(core, false);
            core.eventQueue.enqueue(task);
        }
    }

    public final boolean isDndActive() {
        Configuration config = getConfiguration();
        int ringerMode = audioController.audioManager.getRingerMode();
        // A suspended package counts as DND regardless of configuration.
        boolean result = suspended;
        // Otherwise DND requires feature key 18. Then call states 2, 3 and 4, or the configured
        // silent or vibrate ringer mode, activate it. The initial callState 1 does not.
        if (!result && (config != null && config.featureKeys[18])) {
            result = callState == 2 ||
                    callState == 4 ||
                    callState == 3 ||
                    (config.activateDndInSilentMode.use && ringerMode == AudioManager.RINGER_MODE_SILENT) ||
                    (config.activateDndInVibrateMode.use && ringerMode == AudioManager.RINGER_MODE_VIBRATE);
        }
        return result;
    }

    public final void undoMainScreenTurnOn() {
        Debugger.i("ESCMan", "undoMainScreenTurnOn: " + (wakeLock != null ? wakeLock.isHeld() : null));
        PowerManager.WakeLock wl = wakeLock;
        if (wl != null) {
            synchronized (wl) {
                // Releasing only when held avoids the under-locked exception, for example when the
                // 1000 ms timeout has already released the lock.
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        }
    }

    /** The emergency call was cancelled (EmergencyCallManager): the listeners are told the state changed. */
    public final void onEmergencyCanceled() {
        notifyStateChanged();
    }

    /** The platform's UI settings (platformInfo: classicModeOnChannelScreen ...), under the name the channel and in-call screens read. */
    public final PlatformInfo getUiSettings() {
        return platformInfo;
    }

    /** The stored provisioning (null before one is stored), as DispatchTask checks before reading provisionUrl. */
    public final Configuration.ProvisionInfo getProvisioning() {
        return configManager != null ? configManager.getProvisionInfo() : null;
    }

    public final void notifyStateChanged() {
        // The state change runs later on the SDK thread. Callers do not see it applied on return.
        ChatServiceTask statChangeTask = new ChatServiceTask(this, 9);
        handler.post(statChangeTask);
    }

    /**
     * Refreshes and returns {@link #cachedStates} from the stored preferences, the DND state
     * and the location permissions.
     * @return a ServiceStates instance
     */
    public final ServiceStates getServiceStates() {
        ServiceStates sp = statesPrefs.states;
        cachedStates.dnd = sp.dnd;
        // silent mirrors isDndActive: 1 when DND is active, else 0.
        cachedStates.silent = isDndActive() ? 1 : 0;
        ESChatService service = this.service;
        boolean locEnabled = LocationUpdatesController.isGooglePlayServicesInstalled(service) ? ActivityHelper.isLocationEnabled(service)
                : ActivityHelper.isLocationEnabled(service);

        Configuration config = getConfiguration();
        if (config != null) {
            boolean[] fk = config.featureKeys;
            if (fk[27] || fk[26]) {
                cachedStates.dutyMode = sp.dutyMode;
                if (locEnabled && PermissionHelper.checkPermission(service, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    cachedStates.location = sp.location;
                    return cachedStates;
                }
                Debugger.v("ESCMan", "Force location service state off due to OS location permissions");
                cachedStates.location = 0;
                // With a location feature key on but OS location off or background permission
                // missing, location is forced to 0 even if the stored preference says otherwise.
                return cachedStates;
            }
        }
        // With no config, or with both location keys off, location is 0 and dutyMode is 1
        // regardless of the stored values.
        cachedStates.location = 0;
        cachedStates.dutyMode = 1;
        return cachedStates;
    }

    /**
     * Applies the configuration's feature keys and settings to the app components
     */
    public final void processFeatureKeysAndSettings() {
        Configuration config = configManager.getConfiguration();
        // Both config and core are required. Without them no setting is applied.
        if (config != null && core != null) {
            PlatformLog.setFilter(config.featureKeyInts[5]);
            playbackContext.debugLog.setDebugFilter(config.featureKeyInts[5]);

            if (messageCache != null) {
                messageCache.setUsername(config.userId, config.username, config.firstname, config.lastname, config.customer);
            }

            // Handler posts run later on the SDK thread, after this method returns, in posting
            // order: 0, 3, 4, then 5.
            ChatServiceTask task = new ChatServiceTask(this, 0);
            handler.post(task);

            ChatServiceTask task2 = new ChatServiceTask(this, 3);
            handler.post(task2);

            ChatServiceTask task3 = new ChatServiceTask(this, 4);
            handler.post(task3);

            TypedWrapper headset = headsetAdapter;
            int headsetType = config.headsetSoundProfile.headsetType.use;
            ((TwoPulseHandler) headset.target).buttonState = headsetType;
            LogHelpers.logInt(headsetType, "setHeadsetType=", "WHP");
            // The classic Bluetooth button is handled before the BLE button.
            doBluetoothButtonConnect();

            startBleButtonConnect();

            MessageCache mch = messageCache;
            if (mch != null) {
                mch.purgeOldMessagesIfAllowed();
            }

            if (PlatformTunablesHelper.tunables() instanceof Sonim) {
                SonimSpccManager sonimManager = this.sonimManager;
                if (sonimManager != null) {
                    ControllerHolder pttUtil = sonimManager.getPttUtil();
                    if (pttUtil != null) {
                        boolean screenOn = config.headsetSoundProfile.wakeLock.use;
                        Debugger.i("ESCMan", "(Sonim) " + (screenOn ? "Enable" : "Disable") + " screen wakeup");
                        try {
                            ((ServiceProxy) pttUtil.controller).setEnabled(screenOn);
                        } catch (RemoteException re) {
                            Debugger.w("ESCMan", "Failed to alter screen wakeup on Sonim device: " + re);
                        } catch (Exception e) {
                            Debugger.w("ESCMan", "Failed to alter screen wakeup on Sonim device");
                        }
                    }
                }
            }

            // When both feature keys 9 and 10 are off, a non-default location mode is forced back
            // to 1.
            if (statesPrefs.locationMode != 1) {
                boolean[] fk = config.featureKeys;
                if (!fk[9] && !fk[10]) {
                    Debugger.i("ESCMan", "processFeatureKeysAndSettings setUserLocationMode back ON");
                    statesPrefs.setLocationMode(1);
                }
            }

            ChatServiceTask task5 = new ChatServiceTask(this, 5);
            handler.post(task5);

            configManager.applyAmrDisplayName(config);
        }
    }

    /** The account's configuration and provisioning store (configManager), as the screens read it (accountManager.getDomain()). */
    public final ConfigManager getAccountManager() {
        return configManager;
    }

    /** The channel selector's selection (channelSelectionManager), as the screens read it (channelManager). */
    public final ChannelSelectionManager getChannelManager() {
        return channelSelectionManager;
    }

    /** The service's timers with their lookup (timers), as the screens read them (timerService). */
    public final timers.TimerWrapper getTimerService() {
        return timers;
    }

    /**
     * Reads whether the package is suspended and updates the service states on change
     * @return true if the package is suspended, else false
     */
    public final boolean processSuspensionState() {
        boolean oldValue = suspended;
        Context ctx = service;
        // The no-argument isPackageSuspended requires API 29 or later.
        suspended = ctx.getPackageManager().isPackageSuspended();
        Bundle appExtras = ctx.getPackageManager().getSuspendedPackageAppExtras();
        Debugger.w("ESCMan", "processSuspensionState: suspended=" + suspended + ", extras=" + appExtras);
        // Service states are pushed only when the suspension flag actually flips, and then with
        // force set.
        if (oldValue != suspended) {
            updateServiceStatesIfNeeded(true);
        }
        return suspended;
    }

    /**
     * Writes the provision configuration to disk if it changed
     */
    public final void saveProvisionConfigIfDirty() {
        ConfigManager cfgMgr = configManager;
        LogHelpers.logWithBoolean(new StringBuilder("saveProvisionConfigIfDirty="), cfgMgr.provisionConverted, "CH");
        if (cfgMgr.provisionConverted) {
            Debugger.i("CH", "saveProvisionConfig");
            if (cfgMgr.writeConfigFile("provision.enc",
                    cfgMgr.jsonParser.getConfigurationParser().asJsonString(cfgMgr.provisionInfo), "config_key_json_provision")) {
                // The dirty flag is cleared only after a successful write, so a failed write is
                // retried on the next call.
                cfgMgr.provisionConverted = false;
            }
        }
    }

    /**
     * Returns true only when a pending teardown was carried out. Otherwise it just rechecks the
     * network status.
     */
    public final synchronized boolean shutdownIfGoingAway() {
        if (goingAway) {
            Debugger.w("ESCMan", "EPTT core service going away o=" + notifier + " cm=" + callManager);
            if (notifier != null) {
                // The notifier and call sink are flagged before anything is released, so no
                // further events are emitted during teardown.
                notifier.stopped = true;
            }
            if (callManager != null) {
                callManager.callEventSink.stopped = true;
            }
            // Drops every pending post on the SDK handler, including queued notifyStateChanged and
            // feature tasks, so none of them run against the nulled fields.
            handler.removeCallbacksAndMessages(null);
            if (realLocation != null) {
                realLocation.realStop();
                realLocation = null;
            }
            if (audioController != null) {
                audioController.cleanup();
                audioController = null;
            }
            if (timerManager != null) {
                timerManager.stopAllTimers();
            }
            contacts = null;
            groups = null;
            groupMembers = null;
            core = null;
            callManager = null;
            // Reset so that a repeated call does not repeat the teardown. It returns false and
            // only checks the network.
            goingAway = false;
            if (chatService != null) {
                Debugger.i("ESCMan", "stop service now");
                chatService.stopSelf();
            }
            return true;
        }

        networkStateManager.checkNetworkStatus();
        return false;
    }

    public final void updateErrorBits(int setter, int clearer) {
        int oldBits = errorBits;
        // Clears first, then sets, so a bit present in both arguments ends up set. Example:
        // errorBits 0x4, setter 0x1, clearer 0x4 gives 0x1. With setter 0x4 and clearer 0x4 the
        // result stays 0x4.
        errorBits = (oldBits & ~clearer) | setter;
        Debugger.i("ESCMan", "updateErrorBits: 0x" + Integer.toHexString(errorBits) + ", set 0x" + Integer.toHexString(setter) + ", clear 0x" + Integer.toHexString(clearer));
    }

    /**
     * The OAuth sign-in URL of the current configuration; without a stored configuration (the
     * sign-in comes before the user's configuration) the one the core's user authentication
     * request named; null when neither has OAuth settings.
     */
    public final String getOauthUrl() {
        Configuration config = getConfiguration();
        if (config == null) {
            return debugUrl;
        }
        return config.oauthConfig != null ? config.oauthConfig.oauthUrl : null;
    }

    /**
     * The OAuth response type the sign-in page asks for: "code" when the configuration names an
     * access URL to exchange the grant code at (GrantCodeTask), else "token" (the access token
     * itself, AccessTokenTask); null when the configuration has no OAuth settings. Without a
     * stored configuration, the method the core's user authentication request named.
     */
    public final String getOauthMethod() {
        Configuration config = getConfiguration();
        if (config == null) {
            return debugExtra;
        }
        if (config.oauthConfig == null) {
            return null;
        }
        String accessUrl = config.oauthConfig.accessUrl;
        return accessUrl != null && !accessUrl.isEmpty() ? "code" : "token";
    }

    /** The stored provisioning (ConfigManager: getProvisionConfig is its provision info). */
    public final ConfigManager getProvisionStore() {
        return configManager;
    }

    /** The list management dispatcher under the name the recent list screens read. */
    public final ListManagementDispatcher getListManagement() {
        return listDispatcher;
    }

    /** The recent calls history (the recents adapter). */
    public final TypedAdapter getCallHistory() {
        return recentCallsAdapter;
    }

    /** The recents adapter under the name the recent list use case reads. */
    public final TypedAdapter getTypedAdapter() {
        return recentCallsAdapter;
    }

    /** The list management dispatcher (contact/group list edits). */
    public final ListManagementDispatcher getListManagementDispatcher() {
        return listDispatcher;
    }

    /**
     * The configuration the service holds now (loaded from its file, ConfigManager.getConfiguration,
     * or the user's from the core) goes to the audio (its routing and sound profiles, as
     * ServiceFeatureAdapter.applyConfiguration hands it on) and sets the OAuth flag.
     */
    public final void updateConfig(Configuration config) {
        if (audioRouteManager != null && config != null) {
            audioRouteManager.applyConfiguration(config);
        }
        checkIsOauth(config);
    }

    public final void checkIsOauth(Configuration config) {
        LogHelpers.logWithBoolean(new StringBuilder("checkIsOauth config=").append(config).append(" isOauth="), isOauth, "ESCMan");
        // A null config leaves the previous isOauth value unchanged.
        if (config != null) {
            isOauth = Helpers.isValidOAuthConfig(config);
            LogHelpers.logWithBoolean(new StringBuilder("checkIsOauth set isOauth="), isOauth, "ESCMan");
        }
    }

    public final void destroyCore(boolean die, boolean turnRadioOff) {
        LogHelpers.logBoolean("destroyCore, die=", "ESCMan", die);

        // Restores the same values as the field initializers: serverError true and errorBits 4.
        serverError = true;
        errorBits = 4;

        Context context = chatService;
        if (context != null) {
            Debugger.i("ESCSERV", "Cancel Notifications");
            NotificationManager notManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (null != notManager) {
                // Notification 1 is cancelled explicitly, then every remaining notification of
                // this app is cancelled.
                notManager.cancel(1);
                notManager.cancelAll();
            }
        }

        EmergencyCallManager calls = callManager;
        if (calls != null) {
            calls.cancelEmergencyCall(true);
            calls.endAllCalls(12, true);
            // The list is cleared under its own lock after endAllCalls. Selected calls are dropped
            // so no stale session stays referenced.
            synchronized (calls.activeCalls) {
                calls.activeCalls.clear();
            }
            calls.selectedTxCall = null;
            calls.selectedRxCall = null;
        }

        listDispatcher = null;
        locationUseCase = null;
        mediaSessionBinder = null;
        messageCache = null;
        messagingReady = false;
        recentCallsAdapter = null;

        // This must be set before the shutdownIfGoingAway calls below, because they act only when
        // goingAway is true and then reset it.
        goingAway = die;

        if (audioController != null) {
            audioController.setAudioState(0);
        }

        if (core != null && core.isRegistered()) {
            // When registered, running and asked to turn the radio off, teardown is deferred. A
            // 7000 ms timer is scheduled and the core gets ShutdownTask(true). shutdownIfGoingAway
            // is not called on this path. Otherwise the shutdown is enqueued and teardown runs
            // immediately.
            if (turnRadioOff && isCoreRunning()) {
                final long delay = 7000;
                timerManager.scheduleTimer(new ServiceTimerTask(this, 0), delay);
                ShutdownTask task = new ShutdownTask(core, true);
                core.eventQueue.enqueue(task);
            } else {
                ShutdownTask task = new ShutdownTask(core, false);
                core.eventQueue.enqueue(task);
                shutdownIfGoingAway();
            }
        } else {
            Debugger.i("ESCMan", "core not running");
            shutdownIfGoingAway();
        }
        // These may already be null if shutdownIfGoingAway ran above. Clearing them again covers
        // the deferred path.
        contacts = null;
        groups = null;
        groupMembers = null;

        // The notifier is reset to its initial state: queued events are dropped, connected is
        // false and initial is true.
        ServiceNotifier2 currentNotifier = notifier;
        if (currentNotifier != null) {
            Debugger.i("MO", "reset");
            currentNotifier.pendingList.clear();
            currentNotifier.active = false;
            currentNotifier.initialized = true;
        }
    }

    public final void notifyAllListeners() {
        ServiceNotifier2 currentNotifier = notifier;
        ESChatEventListener[] empty = new ESChatEventListener[0];
        Object[] array;
        // Listeners are copied under the lock and posted outside it, so a listener may register or
        // unregister without deadlocking. notifier must be non-null here.
        synchronized (currentNotifier.listeners) {
            array = currentNotifier.listeners.toList().toArray(empty);
        }
        ESChatEventListener[] lArray = (ESChatEventListener[]) array;
        for (ESChatEventListener l : lArray) {
            Handler listenerHandler = currentNotifier.handler;
            listenerHandler.post(new ListenerEventTask(l, 0));
        }
    }

    /**
     * Updates the failure state shown for the service
     */
    public final void serviceFailureNotify(boolean failure) {
        boolean running = isCoreRunning();
        Debugger.w("ESCMan", "serviceFailureNotify: " + failure + ", " + running);
        // A failure is shown if one is reported or if the core is not running. For example,
        // failure false with the core down still sets showFailure true.
        showFailure = failure || !running;
        notifyStateChanged();
    }

    /**
     * Creates or destroys the real location provider depending on the feature keys, the
     * location mode and the OS location state and permissions.
     */
    public final void updateLocation() {
        ESChatService service = this.service;
        boolean playServices = LocationUpdatesController.isGooglePlayServicesInstalled(service);
        boolean avail;
        boolean enabled;
        if (playServices) {
            avail = LocationUpdatesController.isLocationAvailable(service);
            enabled = ActivityHelper.isLocationEnabled(service);
        } else {
            avail = service.getSystemService(Context.LOCATION_SERVICE) != null;
            enabled = ActivityHelper.isLocationEnabled(service);
        }
        boolean permission = PermissionHelper.checkPermission(service, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Configuration config = configManager.getConfiguration();

        LogHelpers.appendAndLog(new StringBuilder("createLocation supported=").append(supported)
                .append(", fkLocIdle=")
                .append(config != null ? (Object) Boolean.valueOf(config.featureKeys[27]) : "false")
                .append(", fkLocCall=")
                .append(config != null ? (Object) Boolean.valueOf(config.featureKeys[26]) : "false")
                .append(", fkMap=")
                .append(config != null ? (Object) Boolean.valueOf(config.featureKeys[1]) : "false")
                .append(", avail=").append(avail).append(", enabled="), enabled, ", permission=", permission, "ESCMan");
        // This local copy shadows the field for the rest of the method.
        boolean supported = this.supported;
        String availability = "AOSP";
        // 27: location reporting in idle mode, 26: in call mode, 1: map
        if (supported && config != null) {
            boolean[] fk = config.featureKeys;
            boolean locIdle = fk[27];
            // A provider is kept only if a location or map feature key is on, location is
            // available, OS location is enabled and background location is granted.
            if ((locIdle || fk[26] || fk[1]) && avail && enabled && permission) {
                // If neither reporting is in effect (no location feature key, or locationMode not
                // 1) nor the map key is on, the provider is released. Otherwise it is created if
                // missing.
                if ((!locIdle && !fk[26] || statesPrefs.locationMode != 1) && !fk[1]) {
                    if (realLocation != null) {
                        Debugger.i("ESCMan", "destroy real location");
                        PlatformLog.event("LOCATION_PERMISSION AVAILABLE=%s ENABLED=YES", playServices ? "GPS" : availability);
                        core.registerLocation(null);
                        realLocation.realStop();
                        realLocation = null;
                    }
                } else if (realLocation == null) {
                    Debugger.i("ESCMan", "create real location");
                    PlatformLog.event("LOCATION_PERMISSION AVAILABLE=%s ENABLED=YES", playServices ? "GPS" : availability);
                    if (playServices) {
                        LocationUpdatesController loc = new LocationUpdatesController(service, timerManager, looper);
                        // The provider is configured with minTime 2000 and minDistance 2000 before
                        // setup.
                        loc.sampleTime = 2000L;
                        loc.defaultSampleTime = 2000L;
                        loc.onPlatformInit();
                        ActivityManager activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
                        if (activityManager != null) {
                            // Logs the running services up to this app's service
                            for (ActivityManager.RunningServiceInfo serviceInfo : activityManager.getRunningServices(50)) {
                                Debugger.w("GPSL", "isServiceInForeground: " + serviceInfo.service.getClassName()
                                        + ", askedToRunAsForeground=" + serviceInfo.foreground);
                                if (serviceInfo.service.getClassName().equals("com.milalia.eptt.android.service.ESChatService")) {
                                    break;
                                }
                            }
                        }
                        realLocation = loc;
                    } else {
                        AospLocationManager loc = new AospLocationManager(service, timerManager, looper);
                        loc.locationManager = null;
                        Debugger.i("AOSPL", "RealLocation init");
                        realLocation = loc;
                    }
                    realLocation.activateLocationUpdating();
                    realLocation.serviceListener = new ServiceFeatureAdapter(this);
                }
                // The core gets the provider only when a reporting key is on and locationMode is
                // 1. In map-only use the provider exists but is deregistered from the core.
                if ((!fk[27] && !fk[26]) || statesPrefs.locationMode != 1) {
                    Debugger.i("ESCMan", "deregister location with core");
                    core.registerLocation(null);
                } else {
                    Debugger.i("ESCMan", "register location with core");
                    core.registerLocation(realLocation);
                }
                // In map-only use the provider keeps running for the map but stops feeding the
                // core.
                if (((!fk[27] && !fk[26]) || statesPrefs.locationMode != 1) && fk[1]) {
                    Debugger.i("ESCMan", "stop updating core location");
                    realLocation.stopTracking();
                }
                if (realLocation == null) {
                    return;
                }
                LocationUseCase useCase = locationUseCase;
                if (useCase != null) {
                    realLocation.uiListener = useCase;
                    if (useCase.listener != null) {
                        useCase.listener.refreshMap();
                    }
                }
                // Returning here skips the release path below, which runs whenever the
                // requirements above are not met.
                return;
            }
        }
        // Reached when support, config, a feature key, availability, enabled state or permission
        // is missing. Any existing provider is released and deregistered.
        if (realLocation != null) {
            Debugger.i("ESCMan", "destroy real location");
            if (avail) {
                if (playServices) {
                    availability = "GPS";
                }
            } else {
                availability = "NO";
            }
            PlatformLog.event("LOCATION_PERMISSION AVAILABLE=%s ENABLED=%s", availability, enabled ? "YES" : "NO");
            CoreManager sc = core;
            if (sc != null) {
                sc.registerLocation(null);
            }
            realLocation.realStop();
            realLocation = null;
        } else if (supported && config != null) {
            boolean[] fk = config.featureKeys;
            if (fk[27] || fk[26] || fk[1]) {
                boolean playServicesReady = LocationUpdatesController.isGooglePlayServicesInstalled(service) && LocationUpdatesController.isLocationAvailable(service);
                if (!playServicesReady) {
                    Debugger.e("ESCMan", "GooglePlayServices returned " + playServicesReady);
                }
            }
        }
    }

    public final void updatePttState(boolean isPttAllowed) {
        // The PTT state is posted only while no cellular call is in progress.
        if (networkStateManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
            PttBusyStateMachine stateMachine = busyStateMachine;
            // Mended: the key's release (false) went to postStateChange as a second press, so the
            // floor was never released; it is the state machine's release (UiEventRunnable's
            // default kind), debounced as the press is.
            if (!isPttAllowed) {
                stateMachine.postStopTimer(true);
                return;
            }
            int sessionState = getCoreSessionState();
            boolean isHeadless = PlatformTunablesHelper.tunables().isHeadless;
            boolean emptyPtt = false;
            if (isHeadless) {
                GroupList channels = channelSelectionManager.service.groups;
                // A headless device with no channels and an audio controller reports an empty PTT.
                if ((channels != null ? channels.getChannelCount() : 0) <= 0 && audioController != null) {
                    emptyPtt = true;
                }
            }
            stateMachine.postStateChange(sessionState, isPttAllowed, true, emptyPtt);
        }
    }

    public final void createMessageManager() {
        Configuration configRef = configManager.getConfiguration();
        CoreManager sc = core;
        if (sc != null && sc.messageManager != null) {
            // The cache is created at most once, and only when messages are allowed and the config
            // has a username.
            if (messagesAllowed && messageCache == null && configRef != null && configRef.username != null) {
                if (PlatformTunablesHelper.tunables().useEncryptedDb) {
                    boolean firstTime;
                    // The database password is generated from a random UUID on first use.
                    // firstTime is true only in that case.
                    if (KeyStoreHelper.retrieveKey("MESSAGES_KEY") != null) {
                        firstTime = false;
                    } else {
                        Debugger.i("KSH", "generatePassword");
                        KeyStoreHelper.storeKey(UUID.randomUUID().toString(), "MESSAGES_KEY");
                        firstTime = true;
                    }
                    // The key is read back after storing it. If it is still null, no cache is
                    // created and an error is logged.
                    String password = KeyStoreHelper.retrieveKey("MESSAGES_KEY");
                    if (password != null) {
                        messageCache = new MessageCache(this, timerManager, getValidActivationCode(), password, firstTime);
                        messagingReady = true;
                        MessageCache mgr = messageCache;
                        mgr.setUsername(configRef.userId, configRef.username, configRef.firstname, configRef.lastname, configRef.customer);
                    } else {
                        Debugger.e("ESCMan", "error getting messages db password");
                    }
                } else {
                    messageCache = new MessageCache(this, timerManager, getValidActivationCode());
                    messagingReady = true;
                    MessageCache mgr = messageCache;
                    mgr.setUsername(configRef.userId, configRef.username, configRef.firstname, configRef.lastname, configRef.customer);
                }
            }

            // Old messages are purged on every call once a cache exists.
            if (messageCache != null) {
                messageCache.purgeOldMessagesIfAllowed();
            }
        }
        LogHelpers.logWithBoolean(new StringBuilder("createMessageManager: cmm=").append(messageCache).append(" mm=")
                .append(core != null ? core.messageManager : null).append(", allowed="), messagesAllowed, "ESCMan");
    }

    /**
     * Opens the recent calls store (RecentsDatabase, "recents-<activation code>.dbe", always
     * encrypted) once a configuration with a username exists, like the message cache beside it.
     * Its password is generated from a random UUID on first use and kept by KeyStoreHelper; a new
     * password drops the old file.
     */
    public final void createRecentCallsAdapter() {
        Configuration configRef = configManager.getConfiguration();
        if (recentCallsAdapter != null || configRef == null || configRef.username == null) {
            createRecordingPlayer();
            return;
        }
        boolean firstTime;
        if (KeyStoreHelper.retrieveKey("RECENTS_KEY") != null) {
            firstTime = false;
        } else {
            Debugger.i("KSH", "generatePassword");
            KeyStoreHelper.storeKey(UUID.randomUUID().toString(), "RECENTS_KEY");
            firstTime = true;
        }
        String password = KeyStoreHelper.retrieveKey("RECENTS_KEY");
        if (password != null) {
            recentCallsAdapter = new TypedAdapter(this, getValidActivationCode(), password, firstTime, PlatformTunablesHelper.tunables());
        } else {
            Debugger.e("ESCMan", "error getting recents db password");
        }
        createRecordingPlayer();
    }

    /**
     * Makes the call recordings' player (RecordingCallPlayer, which ConfigManager.deleteConfig and
     * the service's error handling release: its talk bursts in the app's folder "&lt;activation code&gt;-recording")
     * once the recents store exists and the configuration records calls (FKI_CALL_RECORDING,
     * featureKeyInts[6], positive; the player takes it as the hours a recording is kept), and gives
     * its burst store to the core (provisionHandle, which the core's configuration update gives
     * its call manager) and to the call manager now: each call's data path writes the voice it
     * sends and receives to it, and the ended call's recents entry names the recording.
     */
    public final void createRecordingPlayer() {
        Configuration configRef = configManager.getConfiguration();
        CoreManager sc = core;
        if (recorder != null || recentCallsAdapter == null || sc == null || configRef == null || configRef.featureKeyInts[6] <= 0) {
            return;
        }
        recorder = new RecordingCallPlayer(service, audioController, playbackContext, recentCallsAdapter, getValidActivationCode(), configRef.featureKeyInts[6], looper);
        recorder.player.users = this::knownUser;
        sc.provisionHandle = recorder.burstStore;
        sc.callManager.setCallObserver(recorder.burstStore);
    }

    /**
     * A user as the app knows them, for a recorded burst's talker whom the call's entry does not
     * name (RecordingPlayer.users): the contact of that user id, else the user's own account; null
     * when neither.
     */
    final CallHistEntry.Participant knownUser(int userId) {
        ContactList.Entry contact = contacts != null ? contacts.getEntryByUid(userId) : null;
        if (contact != null) {
            return new CallHistEntry.Participant(userId, contact.getName(), contact.firstName, contact.lastName);
        }
        Configuration config = configManager.getConfiguration();
        if (config != null && config.userId == userId) {
            return new CallHistEntry.Participant(userId, config.username, config.firstname, config.lastname);
        }
        return null;
    }

    public final void setServerError(boolean b) {
        // Listeners are notified only on change, but the network is rechecked on every call.
        if (serverError != b) {
            serverError = b;
            Debugger.i("ESCMan", "setServerError: " + b);
            notifyStateChanged();
        }
        if (networkStateManager != null) {
            networkStateManager.checkNetworkStatus();
        }
    }

    /**
     * A button source's debounce setting: the debouncer stores it and applies it at once.
     */
    public final void applyDebounceEvents(boolean debounce) {
        Debugger.i("ESCMan", "applyDebounceEvents debounce=" + debounce);
        debouncer.setDebounceEvents(debounce);
        debouncer.applyDebounce();
    }

    public final void updateServiceStatesIfNeeded(boolean force) {
        Debugger.v("ESCMan", "updateServiceStatesIfNeeded force=" + force);
        // getServiceStates mutates cachedStates in place and returns that same object, so the old
        // values have to be copied out first. Without this copy, newState and oldState would
        // always compare equal.
        ServiceStates oldState = new ServiceStates();
        oldState.dnd = cachedStates.dnd;
        oldState.silent = cachedStates.silent;
        oldState.location = cachedStates.location;
        oldState.dutyMode = cachedStates.dutyMode;

        getServiceStates();
        // newState is the same object as cachedStates, not a snapshot. Any later call to
        // getServiceStates changes it.
        ServiceStates newState = cachedStates;

        // Location and UI state are refreshed on every call, whether or not anything changed.
        updateLocation();

        notifyStateChanged();

        // Unchanged states with no force only refresh listeners locally. Nothing is sent to the
        // server.
        if (!force && newState.dnd == oldState.dnd && newState.silent == oldState.silent &&
                newState.location == oldState.location && newState.dutyMode == oldState.dutyMode) {
            if (notifier != null) {
                Debugger.v("ESCMan", "No change in service states, no need to tell server");
                notifier.notifyServiceStateUpdate();
            }
        } else {
            CoreManager sc = core;
            final int sessionState = sc.sessionState;
            // Session states 14, 0 and 1 are treated as unregistered, so nothing is sent.
            // core must be non-null on this path.
            if (sessionState != 14 && sessionState != 0 && sessionState != 1) {
                CmTask task = new CmTask(sc, 1);
                sc.eventQueue.enqueue(task);

                // Entering DND or silent ends active calls, with reason 10 for DND and 14 for
                // silent.
                if (newState.dnd == 1 || newState.silent == 1) {
                    if (callManager != null && callManager.hasActiveCalls()) {
                        Debugger.w("ESCMan", "updateServiceStatesIfNeeded: endAllCalls");
                        callManager.endAllCalls(newState.dnd == 1 ? 10 : 14, false);
                    }
                }
            } else {
                Debugger.i("ESCMan", "Not doing updateServiceStates since unregistered, ss=" + SessionState.getName(sessionState));
            }
        }
    }

    public final String getValidActivationCode() {
        String activationCode = statesPrefs.getActivationCode();
        // The stored value UNKNOWN means no activation code, so null is returned.
        return "UNKNOWN".equals(activationCode) ? null : activationCode;
    }

    /** The key the session was started with: the stored activation code. */
    public final String getSessionKey() {
        return getValidActivationCode();
    }

    public final Configuration getConfiguration() {
        return configManager != null ? configManager.getConfiguration() : null;
    }

    /** The service's tunables: the current configuration (null before one is stored). */
    public final Configuration tunables() {
        return getConfiguration();
    }

    /** The PTT press handler: the busy state machine (floor deny and ready tones). */
    public final PttBusyStateMachine getFloorHandler() {
        return busyStateMachine;
    }

    /** The stored service states (the selected TX channel etc.). */
    public final ServiceStatesSharedPreferences getStateStore() {
        return statesPrefs;
    }

    public final List.Entry getDefaultCallee() {
        Configuration config = configManager.getConfiguration();
        // Ids of 0 or less mean no default callee. The result is also null while the matching list
        // is not loaded.
        if (config != null && config.defaultCalleeId.use > 0) {
            if (config.defaultCalleeType.use == 1) {
                if (groups != null) {
                    return groups.getEntryByGid(config.defaultCalleeId.use);
                }
            } else if (contacts != null) {
                return contacts.getEntryById(config.defaultCalleeId.use);
            }
        }
        return null;
    }

    /** The device's account addresses (getEmailAddresses), under the name the email support screen reads. */
    public final Vector<String> emailAddresses() {
        return getEmailAddresses();
    }

    public final Vector getEmailAddresses() {
        // Listed emulator product names get an empty vector. Only account names matching the email
        // pattern are returned.
        Vector<String> vector = new Vector<String>(0);

        // Skipped on emulator builds
        if ("google_sdk".equals(Build.PRODUCT) ||
                Build.PRODUCT.startsWith("sdk_phone") ||
                Build.PRODUCT.startsWith("sdk_gphone") ||
                "generic".equals(Build.PRODUCT) ||
                "generic_x86".equals(Build.PRODUCT)) {
            return vector;
        }

        Pattern emailPattern = Patterns.EMAIL_ADDRESS;

        AccountManager accountManager = AccountManager.get(service);
        Account[] accounts = accountManager.getAccounts();

        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                vector.add(account.name);
                Debugger.s("ESCMan", "getEmailAddresses: " + account.name);
            }
        }

        return vector;
    }

    public final String getImei() {
        PhoneStateHandler nsm = networkStateManager;
        String imei = null;
        if (nsm != null) {
            try {
                // Slot 0 is tried first. Slot 1 is returned even when it is null or empty.
                if (PlatformTunablesHelper.tunables() instanceof Sonim) {
                    Debugger.i("SNM", "Try Sonim API");
                    ImeiReader man = nsm.manager.sonimManager.getScoutNetworkManager();

                    imei = man.getImei(0);
                    if (imei != null && !imei.isEmpty()) {
                        return imei;
                    }
                    return man.getImei(1);
                }
                Context context = nsm.context;
                if (PlatformTunablesHelper.tunables() instanceof SiyataSD7P || (PlatformTunablesHelper.tunables() instanceof SiyataSD7 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)) {
                    Debugger.i("SNM", "Try Siyata PocManager API");
                    try {
                        // The "poc" system service cannot be used from here
                        if (context.getSystemService("poc") != null) {
                            throw new ClassCastException();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return imei;
                }
                // The internal ITelephony is reached by reflection. Any failure returns null.
                if (PlatformTunablesHelper.tunables() instanceof SiyataSD7) {
                    Debugger.i("SNM", "Try Siyata API telephonyManager=" + nsm.telephonyManager);
                    try {
                        TelephonyManager tm = nsm.telephonyManager;
                        if (tm != null) {
                            Class c = Class.forName(tm.getClass().getName());
                            Method m = c.getDeclaredMethod("getITelephony");
                            m.setAccessible(true);
                            ITelephony telephony = (ITelephony) m.invoke(nsm.telephonyManager); // Get the internal ITelephony object
                            if (telephony != null) {
                                return (String) telephony.getClass().getMethod("getImeiForSlotInternal", int.class).invoke(telephony, 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return imei;
                }
                Debugger.v("SNM", "getIMEI: api26+ telephonyManager=" + nsm.telephonyManager);
                // READ_PHONE_STATE is required. The lookup order is IMEI slot 0, IMEI slot 1,
                // device id 0, then device id 1, and the last one is returned even if empty.
                if (nsm.telephonyManager != null &&
                        PermissionHelper.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    TelephonyManager tm = nsm.telephonyManager;
                    Debugger.s("SNM", "getIMEI: imei0=" + tm.getImei(0) +
                            ", imei1" + tm.getImei(1) +
                            ", meid0=" + tm.getMeid(0) +
                            ", meid1=" + tm.getMeid(1) +
                            ", deviceId0=" + tm.getDeviceId(0) +
                            ", deviceId1=" + tm.getDeviceId(1) +
                            ", phoneType=" + tm.getPhoneType());

                    imei = tm.getImei(0);
                    if (null == imei || imei.isEmpty()) {
                        imei = tm.getImei(1);
                    }
                    if (imei != null && !imei.isEmpty()) {
                        return imei;
                    }
                    imei = tm.getDeviceId(0);
                    if (imei != null && !imei.isEmpty()) {
                        return imei;
                    }
                    imei = tm.getDeviceId(1);
                }
                return imei;
            } catch (Exception e) {
                Debugger.w("SNM", "Fail getIMEI: e=" + e.getMessage());
            }
        }
        return imei;
    }

    public final String getSerialNumber() {
        String serial = null;
        if (PlatformTunablesHelper.tunables() instanceof Sonim) {
            Debugger.i("ESCMan", "Try Sonim API");
            try {
                ServiceClient util = sonimManager != null ? sonimManager.getUtil() : null;
                if (util == null) {
                    Debugger.i("ESCMan", "Failed to get Sonim API");
                } else {
                    serial = util.fetchRemoteString();
                }
            } catch (Exception e) {
                serial = null;
            }
        } else {
            try {
                // Build.getSerial is used only with READ_PHONE_STATE. A SecurityException yields
                // null.
                if (PermissionHelper.checkPermission(service, Manifest.permission.READ_PHONE_STATE)) {
                    serial = Build.getSerial();
                } else {
                    serial = Build.SERIAL;
                }
            } catch (SecurityException e) {
                Debugger.w("ESCMan", "Fail getSerialNumber: SERIAL=" + Build.SERIAL + ", e=" + e);
                serial = null;
            }
        }
        // The serial is uppercased with the default locale. null stays null.
        return (serial != null) ? serial.toUpperCase(Locale.getDefault()) : null;
    }

    public final int getCoreSessionState() {
        // With no core the result is 0, which updateServiceStatesIfNeeded treats as
        // unregistered.
        return core != null ? core.sessionState : 0;
    }

    public final boolean groupExists(int gid, String name) {
        // A positive gid is looked up by id only, and name is used only when gid is 0 or less.
        // Example: gid 5 missing with a valid name returns false.
        boolean result = (gid > 0 && groups != null)
                ? groups.getEntryById(gid) != null
                : (name != null && groups != null) && groups.getEntry(name) != null;
        if (!result) {
            Debugger.w("ESCMan", app.util.StringUtils.buildIntMessage(gid, "groupExists: Fail: ", ", ").append(groups).toString());
            Debugger.s("ESCMan", "groupExists: Fail: name=" + name);
        }
        return result;
    }

    /** The core is started (provisioning, configuration or registration under way, or done). */
    public final boolean isCoreRunning() {
        return core != null && core.running;
    }

    public final synchronized boolean isCoreRegistered() {
        return core != null && core.isRegistered();
    }

    /**
     * Starts the generic Bluetooth button on the address of a connected Bluetooth headset
     */
    public final void doBluetoothButtonConnect() {
        GenericBluetoothButton button;
        if (eventDispatcher != null) {
            button = (GenericBluetoothButton) eventDispatcher.typedAdapter;
        } else {
            button = null;
        }
        Configuration config = configManager.getConfiguration();
        if (button != null && config != null) {
            ESChatService service = this.service;
            // BLUETOOTH_SCAN is required only above API 30. A missing permission sets
            // bluetoothPermissionDenied, which is not cleared here.
            if (PermissionHelper.hasBluetoothConnectPermission(service) && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R || PermissionHelper.checkPermission(service, Manifest.permission.BLUETOOTH_SCAN))) {
                Debugger.i("ESCMan", "doBluetoothButtonConnect headsetType=" + config.headsetSoundProfile.headsetType.use + ", genericBluetoothButton=" + button);
                // Only headset type 3 starts the button. Any other type, or no address found, ends
                // in stop below.
                if (config.headsetSoundProfile.headsetType.use == 3) {
                    AudioRouteManager routes = audioRouteManager;
                    AudioDeviceInfo[] devices = routes.audioController.audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
                    Debugger.i("ESCVoice", "Check " + (devices == null ? 0 : devices.length) + " devices for Bluetooth address");
                    String addr;
                    search:
                    {
                        if (devices != null) {
                            for (AudioDeviceInfo device : devices) {
                                int type = device.getType();
                                Debugger.i("ESCVoice", "Check " + device.getProductName() + ", type=" + type);
                                // The first Bluetooth SCO or A2DP output wins, skipping devices
                                // that report 00:00:00:00:00:00.
                                if ((type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)
                                        && !"00:00:00:00:00:00".equals(device.getAddress())) {
                                    addr = device.getAddress();
                                    break search;
                                }
                            }
                        }
                        // The fallback is the first classic or dual-mode device connected on the
                        // headset profile.
                        BluetoothHeadset headset = routes.headset;
                        ESChatManager manager = routes.service;
                        if (headset != null) {
                            if (manager != null && PermissionHelper.hasBluetoothConnectPermission(manager.service)) {
                                java.util.List<BluetoothDevice> connectedDevices = routes.headset.getConnectedDevices();
                                Debugger.i("ESCVoice", "Check " + (connectedDevices == null ? 0 : connectedDevices.size()) + " devices for Bluetooth address");
                                if (connectedDevices != null) {
                                    for (BluetoothDevice device : connectedDevices) {
                                        int type = device.getType();
                                        Debugger.i("ESCVoice", "Check " + device.getName() + ", type=" + type);
                                        if (type == BluetoothDevice.DEVICE_TYPE_CLASSIC || type == BluetoothDevice.DEVICE_TYPE_DUAL) {
                                            addr = device.getAddress();
                                            break search;
                                        }
                                    }
                                }
                            } else {
                                Debugger.w("ESCVoice", "Skip: Check devices for Bluetooth address: no BLUETOOTH_CONNECT permission");
                            }
                        } else if (routes.bluetoothAdapter != null) {
                            Debugger.i("ESCVoice", "bluetoothHeadset is null. Try to get it.");
                            // The proxy arrives asynchronously, so this call still finds no
                            // address and stops the button. A later call can use the headset.
                            routes.bluetoothAdapter.getProfileProxy(manager.service, routes, BluetoothProfile.HEADSET);
                        } else {
                            Debugger.e("ESCVoice", "bluetooth adapter is null. give up.");
                        }
                        addr = null;
                    }
                    if (addr != null) {
                        Debugger.i("ESCMan", "Bluetooth address=" + addr);
                        button.start(addr);
                        return;
                    }
                }
                button.stop();
            } else {
                Debugger.w("ESCMan", "Skip doGenericBluetoothButtonConnect: permissions");
                bluetoothPermissionDenied = true;
            }
        }
    }

    /**
     * The app's trace log (the Debugger instance: rotating debug and event files the debug report
     * collects); null before it is initialised. PttActivity2 flushes it after storing the logcat
     * file, before the core starts.
     */
    public final Debugger getTraceRecorder() {
        return Debugger.getInstance();
    }
}
