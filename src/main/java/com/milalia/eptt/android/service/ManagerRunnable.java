package com.milalia.eptt.android.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.PowerManager;

import app.support.BaseState;

import app.data.messages.TimerManager;
import buttons.ButtonReceiverManager;
import audio.AudioController;
import app.wrapper2.TypedWrapper;
import app.dispatch2.TypedAdapter;

import com.milalia.eptt.android.common.sonim.SonimSpccManager;
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.common.tunable.platforms.Sonim;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.RealJsonParser;

import java.util.ArrayList;

/**
 * Work ESChatService posts to the chat manager's (SDK) thread, picked by kind:
 * 6 builds the manager's parts (ESChatService.onCreate posts it before the create event),
 * 7 the flip was closed, 8 the flip was opened (ESChatService.onConfigurationChanged).
 */
public final class ManagerRunnable implements Runnable {
    public final ESChatManager manager;
    public final int kind;

    public ManagerRunnable(ESChatManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                init(manager);
                break;
            case 7:
                setFlipOpen(manager, false);
                break;
            case 8:
                setFlipOpen(manager, true);
                break;
            default:
                Debugger.w("ESCMan", "ManagerRunnable: no work for kind " + kind);
                break;
        }
    }

    /**
     * Each part is built after the ones its constructor reads: the timers, the state preferences
     * and the configuration first, then the notifier, the phone and network state, audio (no tone
     * file list: AudioInitTask loads its built-in one), the call manager with its PTT state machine,
     * channel selection, the feature helpers, the BLE button and the hardware button receivers.
     */
    public static void init(ESChatManager manager) {
        ESChatService service = manager.chatService;
        Debugger.i("ESCMan", "init");
        manager.powerManager = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
        manager.locationTracker = (android.location.LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
        manager.timerManager = new TimerManager(service);
        // The alarms the timer manager sets (AlarmReceiver) expire its timers.
        AlarmReceiver.setUtil(manager.timerManager);
        manager.jsonParser = new RealJsonParser();
        manager.statesPrefs = new ServiceStatesSharedPreferences(manager);
        // The menu's DND, duty and location switches write through this to statesPrefs.
        manager.serviceStates = new TypedAdapter(manager, 2, manager.statesPrefs);
        // The timers and the state preferences as the use cases and the audio controller reach
        // them: kind only labels the wrapper, its timer and preference methods cast the target.
        manager.util = new TypedWrapper(4, manager.timerManager);
        manager.timers = new timers.TimerWrapper(manager.timerManager);
        manager.timer = manager.timers;
        manager.wrapper = new TypedWrapper(7, manager.statesPrefs);
        manager.configManager = new ConfigManager(service, manager.jsonParser, manager.statesPrefs);
        // The configuration manager reaches the manager (its key files, its state) through this.
        manager.configManager.chatHolder = new ServiceHolder(manager);
        manager.notifier = new ServiceNotifier2(manager);
        // What the core tells the server about this device and build (the register request).
        manager.platformInfo = new com.milalia.eptt.core.common.PlatformInfo();
        manager.platformInfo.make = android.os.Build.MANUFACTURER;
        manager.platformInfo.model = android.os.Build.MODEL;
        manager.platformInfo.brand = android.os.Build.BRAND;
        manager.platformInfo.os = "Android";
        manager.platformInfo.osVer = android.os.Build.VERSION.RELEASE;
        manager.platformInfo.softwareVersion = com.milalia.eptt.android.BuildConfig.VERSION_CODE;
        // The app's OAuth client id (the authorisation request's and the code exchange's
        // client_id): the app's own id, its package name.
        manager.platformInfo.clientId = service.getPackageName();
        manager.networkStateManager = new PhoneStateHandler(manager);
        if (PlatformTunablesHelper.tunables() instanceof Sonim) {
            manager.sonimManager = new SonimSpccManager(service);
        }
        manager.audioController = new AudioController(service, null, manager.wrapper,
                PlatformTunablesHelper.tunables(), manager.looper);
        manager.audioRouteManager = new AudioRouteManager(manager, manager.audioController);
        manager.volumeHandler = new VolumeHandler(manager.audioRouteManager);
        // The voice-privacy key context and the core (the call manager below takes over the core's
        // call manager): the core's network probe is the phone state handler's, its timers, audio
        // and JSON parser the ones above. The service's call event dispatcher comes with the
        // EmergencyCallManager, after the core, so the core's list store gets none (GroupStore
        // reads its service only when given one).
        manager.playbackContext = new app.data.messages.EcDsaKeyManager(service);
        manager.core = new app.callmanager.CoreManager(null, manager.networkStateManager.httpClient,
                manager.timerManager, manager.audioController, manager.playbackContext, manager.jsonParser);
        // The core reports to the UI (errors, activation and registration states) through the
        // service's notifier.
        manager.core.uiNotifier = manager.notifier;
        // The core's list store keeps its list files in the service's storage (DbReadTask and
        // DbWriteTask open them through its dispatcher's service).
        manager.core.listController.dispatcher.service = service;
        manager.callManager = new EmergencyCallManager(manager);
        manager.busyStateMachine = new PttBusyStateMachine(manager.looper, manager.callManager, manager.audioController);
        manager.busyStateMachine.setCallback(new PendingPttCall(manager));
        // The call manager's floor events and TX selection go to the PTT state machine (its
        // constructor leaves floorController for the owner to set).
        manager.callManager.floorController = manager.busyStateMachine;
        // The headset and media buttons' push-to-talk handler (the kind 8 adapter makes the
        // TwoPulseHandler): register's settings give it the configuration's headset type through
        // headsetAdapter (kind only labels the wrapper, its target is read); its presses go to the
        // PTT state machine (the adapter's second), and the audio controller's media session hands
        // it the media buttons (ButtonCallback).
        TypedAdapter headset = new TypedAdapter(manager.timerManager);
        manager.headsetAdapter = new TypedWrapper(24, headset.first);
        headset.second = manager.busyStateMachine;
        manager.audioController.mediaSession.callbacks = headset.first;
        manager.channelSelectionManager = new ChannelSelectionManager(manager);
        // The selected channel's broadcast (CHANNEL_SELECTED_TX) goes out through the service's
        // intent helper; the group list's arrivals run the selection again; the selection is
        // spoken through the announcer (silent until channel sounds start one).
        manager.channelSelectionManager.selectedListener = new config.ConfigListener(14,
                (IntentBroadcaster) service.serviceHelper::broadcast);
        manager.debouncer = new ChannelSelectionDebouncer(manager);
        manager.announcer = new audio.ChannelAnnouncer(service);
        manager.featureChecker = new PlatformFeatureChecker(service, manager);
        manager.featureAdapter = new ServiceFeatureAdapter(manager);
        // The BLE PTT button (RxAndroidBle): its PTT key presses and releases through the feature
        // adapter as the hardware keys do; startBleButtonConnect scans for the saved button, and
        // ESChatService.onDestroy cleans it up.
        manager.bleButton = new ESChatBleConnectionManager(manager, manager.featureAdapter,
                manager.featureAdapter, manager.featureAdapter, manager.statesPrefs);
        // The hardware PTT keys (platform and local intents, the device's vendor receivers) press
        // and release through the feature adapter (updatePttState); ESChatService.onDestroy
        // unregisters them. The emergency keys go to the feature adapter too (its emergency
        // handlers: ChatStateListener).
        manager.buttonReceiverManager = new ButtonReceiverManager(service);
        manager.buttonReceiverManager.registerReceivers(manager.featureAdapter, manager.featureAdapter);
        manager.debugReportBuilder = new DebugReportBuilder(manager);
        manager.listDispatcher = new ListManagementDispatcher(manager);
        manager.mediaSessionBinder = new MediaSessionBinder(manager);
        manager.networkStateManager.registerCallStateListener();
        manager.networkStateManager.updateActiveNetwork();
        registerReceivers(manager);
    }

    /**
     * The system broadcasts the service follows while it runs (ESChatService.onDestroy unregisters
     * them): connectivity changes go to the phone state handler's network receiver (the one whose
     * state it replays after a phone call) and on to its call and network listener; interruption
     * filter (Do Not Disturb) changes go to the manager's ZenModeReceiver; while the user is still
     * locked, UserUnlockedReceiver waits for the unlock.
     */
    public static void registerReceivers(ESChatManager manager) {
        ESChatService service = manager.chatService;
        PhoneStateHandler phone = manager.networkStateManager;
        NetworkChangeReceiver network = new NetworkChangeReceiver();
        network.callback = new CallNetworkListener(phone);
        phone.lastCallInfo = network;
        BaseState.registerReceiverCompat(service, network,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_EXPORTED);
        ZenModeReceiver zen = new ZenModeReceiver();
        ((ArrayList<ServiceHolder>) zen.items).add(new ServiceHolder(manager));
        manager.systemReceiver = zen;
        BaseState.registerReceiverCompat(service, zen, (IntentFilter) zen.filter, Context.RECEIVER_EXPORTED);
        if (!TimerManager.isUserUnlocked2(service) && UserUnlockedReceiver.instance == null) {
            UserUnlockedReceiver.instance = new UserUnlockedReceiver();
            BaseState.registerReceiverCompat(service, UserUnlockedReceiver.instance,
                    new IntentFilter(Intent.ACTION_USER_UNLOCKED), Context.RECEIVER_EXPORTED);
        }
    }

    /** With the flip closed the earpiece is not used; the output device is chosen again. */
    public static void setFlipOpen(ESChatManager manager, boolean open) {
        AudioController audio = manager.audioController;
        if (audio != null) {
            audio.flipOpen = open;
            audio.selectOutputDevice(true, false);
        }
    }
}
