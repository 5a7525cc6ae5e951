/*
 * Tracks telephony and network state for the PTT service and applies the call-priority policy when
 * a cellular voice call rings, is answered or ends. setNetworkType turns a connectivity type and
 * subtype into a speed code and a coarse level, and pushes both into the manager's
 * AudioController. The call handlers mark the voice call on the audio controller and then choose
 * one action: end the cellular call, end the PTT calls or just release the floor. After that they
 * report the new state to the notifier. The constructor builds the NetworkProbe and its
 * service-state listener. registerCallStateListener must then run, with startPhoneStateListener
 * retrying it after READ_PHONE_STATE is granted, and unregisterCallStateListener undoes it.
 */
package com.milalia.eptt.android.service;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.CellInfo;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import audio.AudioController;
import com.milalia.eptt.android.common.EmergencyMode;
import com.milalia.eptt.android.common.PhoneListener;
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.common.tunable.platforms.Sonim;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.platform.PlatformCallback;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.HttpTransaction;
import com.milalia.eptt.jcommon.NetworkProbe;
import app.callmanager.CmCallback;
import app.callmanager.CoreManager;
import app.dispatch2.TypedAdapter;
import app.call.DispatchAction;
import permission.PermissionHelper;
import app.sidesheet.SatelliteModeHandler;
import app.support.BaseState;
import streams.AudioLog;
import app.data.messages.TimerManager;
import app.data.messages.TimerTask2;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PhoneStateHandler {

    public static final HashMap NETWORK_SPEED_TYPES = new HashMap();

    static {
        NETWORK_SPEED_TYPES.put(2, 13);
        NETWORK_SPEED_TYPES.put(3, 6);
        NETWORK_SPEED_TYPES.put(4, 1);
        NETWORK_SPEED_TYPES.put(7, 99);
    }

    /**
     * Thread the TelephonyCallback runs on. A new one is made for each registration and is shut
     * down in unregisterCallStateListener.
     */
    public ExecutorService executor;
    /**
     * Holds the registered TelephonyCallback in its callback field. On API 31 and up, a non-null
     * value tells registerCallStateListener that registration is already done.
     */
    public TypedAdapter telephonyCallback;
    /** The PhoneStateListener form of the call and signal listener (the pre-API 31 counterpart of telephonyCallback). */
    public PhoneStateForwarder systemController;
    public PhoneListener phoneListener;
    public PhoneListener secondaryPhoneListener;
    public PhoneStateReceiver phoneState;
    public CellInfo cellInfo;
    /**
     * Last snapshot stored by onSignalStrengthsChanged.
     */
    public SignalStrength signalStrength;
    /**
     * Speed code from setNetworkType, which is 0 when the type or mobile subtype is not
     * recognised.
     */
    public int networkSpeedType;
    public int networkType;
    public int networkSubtype;
    /**
     * The service runs over a satellite terminal (a MissionLINK model answered the system info
     * query): set and cleared by SatelliteModeHandler, which then reports network type 99.
     */
    public boolean satelliteMode;
    /** Told by SatelliteNotifier when satellite mode comes on; null while nobody listens. */
    public satellite.SatelliteNotifier.Callback satelliteCallback;
    /**
     * Last recorded network report, which onCallIdle replays to its callback when the voice call
     * ends.
     */
    public NetworkChangeReceiver lastCallInfo;
    public boolean callActive = false;
    /**
     * Returned by getCallState whenever the system reports idle or cannot be read.
     */
    public int defaultCallState = TelephonyManager.CALL_STATE_IDLE;
    public boolean networkConnected = false;
    public boolean firstUpdate = true;
    public TimerTask2 pendingTask = null;
    public long lastUpdateTime = 0L;
    public final TimerTask2 lockObserver = new TimerTask2(this);
    public final ESChatManager manager;
    public final TimerManager timerManager;
    public final ESChatService context;
    public TelephonyManager telephonyManager;
    /**
     * Created in the constructor and left null if that fails, a case checkNetworkStatus guards
     * against.
     */
    public NetworkProbe httpClient;
    /**
     * The satellite primer: a socket session to the server over httpClient, made on the first PTT
     * press that needs the satellite channel primed and reused after that (PttMessageCallback).
     * ListenerNotifier reads it: no UI launch while it is still priming (connecting); null until
     * the first priming.
     */
    public app.socket.SocketSession primer;
    /**
     * Installed as the probe's service-state listener. onIncomingCall clears its held flag when
     * voice and data cannot run together.
     */
    public WakeLockReleaser phoneStateListener;
    /** Set when a network check was asked for (session state changes); cleared by checkNetworkStatus. */
    public boolean checkRequested;
    /** The call state listener could not start for want of READ_PHONE_STATE; startPhoneStateListener retries. */
    public boolean readPhoneStateNeeded;
    /** True until the first network status check has run. */
    public boolean firstNetworkCheck = true;
    /** The screen on/off and package receivers; the service's teardown unregisters them with the others. */
    public BroadcastReceiver screenReceiver;
    public BroadcastReceiver packageReceiver;
    /** The receivers are registered; the teardown clears it once they are unregistered. */
    public boolean registered;

    /**
     * Reads the system call state only when a TelephonyManager exists and READ_PHONE_STATE is
     * granted. Otherwise, or on an exception, it counts the state as idle, and idle is then
     * replaced by defaultCallState. For example, with no permission and defaultCallState OFFHOOK
     * the result is OFFHOOK.
     */
    public final int getCallState() {
        boolean hasPerm = PermissionHelper.checkPermission(context, Manifest.permission.READ_PHONE_STATE);
        Debugger.v("SNM", "getPhoneCallState telephonyManager=" + telephonyManager + ", perm=" + hasPerm);

        int state;
        try {
            TelephonyManager telephonyManager = this.telephonyManager;
            if (telephonyManager != null && hasPerm) {
                state = telephonyManager.getCallState();
            } else {
                state = TelephonyManager.CALL_STATE_IDLE;
            }
        } catch (Exception e) {
            Debugger.w("SNM", "Fail getPhoneCallState: e=" + e.getMessage());
            state = TelephonyManager.CALL_STATE_IDLE;
        }

        return state == TelephonyManager.CALL_STATE_IDLE ? defaultCallState : state;
    }

    public final String getPhoneNumber() {
        final boolean hasPermission;
        // Below API 30 only READ_PHONE_STATE is checked. From API 30 every permission in
        // PHONE_STATE_PERMISSIONS must be granted.
        if (Build.VERSION.SDK_INT < 30) {
            hasPermission = PermissionHelper.checkPermission(this.context, Manifest.permission.READ_PHONE_STATE);
        } else {
            hasPermission = PermissionHelper.filterDeniedPermissions(this.context, PermissionHelper.PHONE_STATE_PERMISSIONS).length == 0;
        }
        if (hasPermission) {
            // Returns null without asking the system on no permission, an emulator product, a null
            // TelephonyManager or an exception.
            final String product = Build.PRODUCT;
            // Emulator builds have no line number.
            if (!"google_sdk".equals(product) && !product.startsWith("sdk_phone") && !product.startsWith("sdk_gphone")
                    && !"generic".equals(product) && !"generic_x86".equals(product)) {
                final TelephonyManager telephonyManager = this.telephonyManager;
                if (telephonyManager != null) {
                    try {
                        final String line1Number = telephonyManager.getLine1Number();
                        String substring = line1Number;
                        if (line1Number != null && line1Number.length() >= 10) {
                            // Keeps the last 10 characters, so a 12-character number loses its
                            // first two. Shorter or null values are returned unchanged.
                            substring = line1Number.substring(line1Number.length() - 10);
                        }
                        return substring;
                    } catch (Exception ex) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Stores the type and subtype and derives two values for the audio controller.
     * networkSpeedType is a per-technology code, and ct is a coarse level: 1 for Wi-Fi or IWLAN, 2
     * for LTE, NR, subtype 19 or WiMAX, 3 for the UMTS, HSPA, EVDO and eHRPD family, 4 for EDGE or
     * 1xRTT, 5 for GPRS, CDMA or iDEN, 6 when unrecognised. For example, mobile with HSPA+ gives
     * speed code 4 at level 3.
     */
    public final void setNetworkType(int type, int subType) {
        networkType = type;
        networkSubtype = subType;
        networkSpeedType = 0;
        // Only type 99 leaves ct at 7, because every other branch overwrites it.
        int ct = 7;
        switch (type) {
            // Type 99 is the network type reported in satellite mode, and it gets speed code 20.
            case 99 -> networkSpeedType = 20;
            case ConnectivityManager.TYPE_WIFI -> {
                networkSpeedType = 1;
                ct = 1;
            }
            case ConnectivityManager.TYPE_MOBILE -> {
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS -> {
                        networkSpeedType = 15;
                        ct = 5;
                    }
                    case TelephonyManager.NETWORK_TYPE_EDGE -> {
                        networkSpeedType = 13;
                        ct = 4;
                    }
                    case TelephonyManager.NETWORK_TYPE_UMTS -> {
                        networkSpeedType = 10;
                        ct = 3;
                    }
                    case TelephonyManager.NETWORK_TYPE_CDMA -> {
                        networkSpeedType = 14;
                        ct = 5;
                    }
                    case TelephonyManager.NETWORK_TYPE_EVDO_0 -> {
                        networkSpeedType = 8;
                        ct = 3;
                    }
                    case TelephonyManager.NETWORK_TYPE_EVDO_A -> {
                        networkSpeedType = 9;
                        ct = 3;
                    }
                    case TelephonyManager.NETWORK_TYPE_1xRTT -> {
                        networkSpeedType = 12;
                        ct = 4;
                    }
                    case TelephonyManager.NETWORK_TYPE_HSDPA -> {
                        networkSpeedType = 5;
                        ct = 3;
                    }
                    case TelephonyManager.NETWORK_TYPE_HSUPA -> {
                        networkSpeedType = 7;
                        ct = 3;
                    }
                    case TelephonyManager.NETWORK_TYPE_HSPA -> {
                        networkSpeedType = 6;
                        ct = 3;
                    }
                    case TelephonyManager.NETWORK_TYPE_IDEN -> {
                        networkSpeedType = 16;
                        ct = 5;
                    }
                    case TelephonyManager.NETWORK_TYPE_EVDO_B -> {
                        networkSpeedType = 3;
                        ct = 3;
                    }
                    case TelephonyManager.NETWORK_TYPE_LTE,
                            19,
                            TelephonyManager.NETWORK_TYPE_NR -> {
                        networkSpeedType = 2;
                        ct = 2;
                    }
                    case TelephonyManager.NETWORK_TYPE_EHRPD -> {
                        networkSpeedType = 11;
                        ct = 3;
                    }
                    case TelephonyManager.NETWORK_TYPE_HSPAP -> {
                        networkSpeedType = 4;
                        ct = 3;
                    }
                    case TelephonyManager.NETWORK_TYPE_IWLAN -> {
                        networkSpeedType = 1;
                        ct = 1;
                    }
                    // An unrecognised mobile subtype keeps speed code 0 at level 6.
                    default -> ct = 6;
                }
            }
            case ConnectivityManager.TYPE_WIMAX -> {
                networkSpeedType = 17;
                ct = 2;
            }
            default -> ct = 6;
        }

        // The log labels the level ct as lastNetworkSpeedType.
        Debugger.w("SNM", "setNetworkTypeInternal: type: " + networkSpeedType + ", lastNetworkSpeedType: " + ct);
        AudioController audioController = manager.audioController;
        // Without an audio controller the values are only stored here, and the audio side picks
        // them up only on a later call.
        if (audioController != null) {
            audioController.networkSpeedType = networkSpeedType;
            audioController.networkTypeLevel = ct;
        }
    }

    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        Debugger.v("SNM", "onSignalStrengthsChanged");
        this.signalStrength = signalStrength;

        // Per-cell dBm and level names are built only when verbose logging is on, so the list is
        // not walked otherwise.
        if (PlatformLog.hasVerbose()) {
            List<CellSignalStrength> strengthList = signalStrength.getCellSignalStrengths();
            int i = 0;
            for (CellSignalStrength css : strengthList) {
                int level = css.getDbm();
                int levelBars = css.getLevel();
                String levelName = describeSignalLevel(levelBars);
                Debugger.v("SNM", "strengthList[" + i + "]: dBm=" + level + ", level=" + levelName);
                i++;
            }
        }
    }

    /**
     * Names CellSignalStrength levels 1 to 4. Level 0 and any value out of range give "Unknown".
     */
    public static String describeSignalLevel(int level) {
        switch (level) {
            case 1 -> { return "Poor"; }
            case 2 -> { return "Moderate"; }
            case 3 -> { return "Good"; }
            case 4 -> { return "Great"; }
            default -> { return "Unknown"; }
        }
    }

    /**
     * Runs when the voice call ends. It replays the last recorded network up or down state from
     * lastCallInfo to its listener, tells the audio controller the voice call ended, then notifies
     * IDLE. Each step is skipped when its object or listener is null.
     */
    public final void onCallIdle() {
        String msg = "call idle: " + lastCallInfo + ", " + manager.audioController + ", " + manager.notifier;
        Debugger.i("SNM", msg);

        NetworkChangeReceiver report = lastCallInfo;
        if (report != null) {
            CallNetworkListener listener = report.callback;
            if (listener != null) {
                boolean lastConnected = report.connected;
                if (lastConnected) {
                    int type = report.lastType;
                    int subType = report.lastSubtype;
                    listener.onNetworkUp(type, subType);
                } else {
                    listener.onNetworkDown();
                }
            }
        }
        AudioController ac = manager.audioController;
        if (ac != null) {
            ac.voiceCallEnded();
        }

        ServiceNotifier2 sc = manager.notifier;
        if (sc != null) {
            sc.notifyStateChanged(TelephonyManager.CALL_STATE_IDLE);
        }
    }

    /**
     * Marks the voice call active and reroutes audio before any policy decision. The policy below
     * runs only while a PTT call is active or this device started an emergency, and every path
     * except the early return ends by notifying RINGING.
     */
    public final void onIncomingCall() {
        AudioController ac = manager.audioController;
        if (ac != null) {
            Debugger.i("Audio", "setVoiceCallActive");
            ac.voiceCallActive = true;
            ac.updateRouting(false);
        }

        if (networkType == ConnectivityManager.TYPE_MOBILE) {
            // These subtypes cannot carry voice and data together. The branch sets bit 2 of
            // callFlags and simultaneousUnsupported, clears the holder's held flag, notifies, and
            // posts DispatchAction to the core event queue. It then returns without applying call
            // priority or notifying RINGING.
            switch (networkSubtype) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    Debugger.i("SNM", "Voice call. Network (" + networkSubtype + ") does not support simultaneous voice/data");
                    manager.callFlags |= 2;
                    manager.simultaneousUnsupported = true;
                    WakeLockReleaser phoneStateListener = this.phoneStateListener;
                    if (phoneStateListener != null) {
                        phoneStateListener.held = false;
                    }
                    manager.notifyStateChanged();
                    // The probe's listener is cast to CmCallback to reach the core manager's event
                    // queue.
                    PlatformCallback sc = httpClient.listener;
                    if (sc != null) {
                        CoreManager core = ((CmCallback) sc).cm;
                        core.eventQueue.post(new DispatchAction(core, 1, 2));
                    }
                    return;
            }
        }

        Configuration config = manager.configManager.getConfiguration();
        // Call priority falls back to 2 when no configuration is loaded.
        int callPriority = (config != null) ? config.callPriority.use : 2;

        // The state is read straight from the system here, so unlike getCallState,
        // defaultCallState is not applied.
        int callState = TelephonyManager.CALL_STATE_IDLE;
        if (telephonyManager != null && PermissionHelper.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            callState = telephonyManager.getCallState();
        }

        EmergencyCallManager callManager = manager.callManager;
        boolean activeCalls = (callManager != null && callManager.hasActiveCalls());
        EmergencyCallManager callManager2 = manager.callManager;
        boolean emInitiator = (callManager2 != null && callManager2.getEmergencyMode() == EmergencyMode.INITIATOR);
        StringUtils.appendFlagsAndLog(
                StringUtils.concatIntInt("incomingCall callPriority=", callPriority, ", callState=", callState, ", inPttCall="),
                activeCalls, ", inInitiatedEmergency", emInitiator, "SNM");
        if ((activeCalls || emInitiator)) {
            // An emergency this device started, or priority 1 or 3, rejects the cellular call.
            if (emInitiator || callPriority == 1 || callPriority == 3) {
                // PTT call priority
                Debugger.i("SNM", "EPTT has priority. Rejecting voice call");
                if (!endCsCall()) {
                    Debugger.e("SNM", "Fail: incomingCall: endCsCall");
                }
            } else {
                // Priority 2 ends the PTT calls only when the phone is OFFHOOK, or RINGING on
                // Sonim devices. For example, priority 2 while ringing on another device falls
                // through to the floor release.
                if (callPriority == 2 && (callState == TelephonyManager.CALL_STATE_OFFHOOK
                        || PlatformTunablesHelper.tunables() instanceof Sonim && callState == TelephonyManager.CALL_STATE_RINGING)) {
                    // Voice call priority
                    Debugger.i("SNM", "Voice has priority. Ending EPTT call");
                    manager.callManager.endAllCalls(11, false);
                } else {
                    // None of above. Leave the EPTT call running and release the floor.
                    Debugger.i("SNM", "No preference. Accept voice call. Leave EPTT alone");
                    // The floor is released only when a transmit call is selected.
                    ActiveCall call = manager.callManager.selectedTxCall;
                    if (call != null) {
                        call.releaseFloor();
                    }
                }
            }
        }

        ServiceNotifier2 sc2 = manager.notifier;
        if (sc2 != null) {
            sc2.notifyStateChanged(TelephonyManager.CALL_STATE_RINGING);
        }
    }

    /**
     * Runs when a cellular call is answered and uses the same policy as onIncomingCall, minus the
     * voice/data subtype check and the call-state test. Here priority 2 always ends the PTT calls,
     * and any priority other than 1, 2 or 3 just releases the floor. It ends by notifying OFFHOOK.
     */
    public final void onCallAnswered() {
        AudioController ac = manager.audioController;
        if (ac != null) {
            Debugger.i("Audio", "setVoiceCallActive");
            ac.voiceCallActive = true;
            ac.updateRouting(false);
        }

        Configuration config = manager.configManager.getConfiguration();
        int callPriority = (config != null) ? config.callPriority.use : 2;

        EmergencyCallManager callManager = manager.callManager;
        boolean activeCalls = (callManager != null && callManager.hasActiveCalls());
        EmergencyCallManager callManager2 = manager.callManager;
        boolean emInitiator = (callManager2 != null && callManager2.getEmergencyMode() == EmergencyMode.INITIATOR);
        AudioLog.log(StringUtils.concatIntBool("answeredCall callPriority=", callPriority, ", inPttCall=", activeCalls, ", inInitiatedEmergency"), emInitiator, "SNM");
        if ((activeCalls || emInitiator)) {
            if (emInitiator || callPriority == 1
                    || callPriority == 3) {
                // PTT call priority
                Debugger.i("SNM", "EPTT has priority. End voice call");
                if (!endCsCall()) {
                    Debugger.e("SNM", "Fail: answeredCall: endCsCall");
                }
            } else if (callPriority == 2) {
                // Voice call priority
                Debugger.i("SNM", "Voice has priority. Ending EPTT call");
                manager.callManager.endAllCalls(11, false);
            } else {
                // None of above. Keep both calls and release the floor.
                Debugger.i("SNM", "No preference. Keep voice call. Leave EPTT alone");
                ActiveCall call = manager.callManager.selectedTxCall;
                if (call != null) {
                    call.releaseFloor();
                }
            }
        }

        ServiceNotifier2 sc = manager.notifier;
        if (sc != null) {
            sc.notifyStateChanged(TelephonyManager.CALL_STATE_OFFHOOK);
        }
    }

    /**
     * Asks the probe to refresh its connected state, then clears both check flags. Offline and
     * online pass the mirrored arguments (1, 0) and (0, 1) to updateErrorBits and turn the service
     * failure notice on or off. With no probe nothing happens and both flags stay set.
     */
    public final void checkNetworkStatus() {
        NetworkProbe client = httpClient;
        if (client != null) {
            boolean connected = client.updateConnectedState(true);
            checkRequested = false;
            firstNetworkCheck = false;
            if (!connected) {
                Debugger.i("SNM", "checkNetworkStatus: offline");
                manager.updateErrorBits(1, 0);
                manager.serviceFailureNotify(true);
            } else {
                Debugger.i("SNM", "checkNetworkStatus: online");
                manager.updateErrorBits(0, 1);
                manager.serviceFailureNotify(false);
            }
        }
    }

    /**
     * Queries the terminal's system-info endpoint over HTTPS, using a certificate stream read from
     * a raw resource, with a SatelliteModeHandler that receives the reply through a TypedAdapter.
     * If the transaction will not start, the connection state is reset to 0, the change time is
     * recorded and satellite mode is switched off at once.
     */
    public final void fetchSystemInfo() {
        int currentState = BaseState.getCurrentState();
        SatelliteModeHandler handler = new SatelliteModeHandler(currentState, this);
        NetworkProbe client = httpClient;
        HttpTransaction transaction = new HttpTransaction(client);
        // A busy transaction is only logged; the retry count is reset only for an idle one.
        if (transaction.activeRequest != null) {
            PlatformLog.debug0(1, "HTTP: Already doing a transaction");
        } else {
            transaction.attempts = 0;
        }
        transaction.begin("https://portal.device.example:9998/api/v2/about/system");
        transaction.setHeader("ACCEPT", "application/json");
        transaction.certificateStream = context.getResources().openRawResource(2131820546);
        transaction.listener = new TypedAdapter(handler, 1, client);
        if (!transaction.start()) {
            Debugger.w("MLH", "Error starting transaction");
            BaseState.lastStateChangeTime = System.currentTimeMillis();
            BaseState.connectionState = 0;
            handler.onSatelliteModeChanged(false);
        }
    }

    /**
     * The satellite primer's result (its callback, events.EventCallback kind 17). Priming made the
     * satellite channel carry traffic, so the terminal's connection state is asked for again at
     * once instead of waiting for the next idle ping; a failed priming only logs.
     */
    public final void onSatellitePrimed(boolean success) {
        Debugger.i("SNM", "satellite priming done, success=" + success);
        // Only a successful priming with a probe present asks for the connection status.
        if (success && httpClient != null) {
            BaseState.requestConnectionStatus(context, httpClient);
        }
    }

    /**
     * Only while networkConnected is false, copies the active network's type and subtype into
     * setNetworkType. With no active network the stored values are left as they are.
     */
    public final void updateActiveNetwork() {
        if (!networkConnected) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = (cm != null) ? cm.getActiveNetworkInfo() : null;
            if (ni != null) {
                Debugger.v("SNM", "ni type=" + ni.getType() + ", subtype=" + ni.getSubtype());
                setNetworkType(ni.getType(), ni.getSubtype());
            }
        }
    }

    /**
     * Ends the cellular voice call. Non-Sonim devices use TelecomManager.endCall and fall through
     * to return false. Sonim devices use the vendor telephony and return its result, or false when
     * sonimManager is null. Exceptions are logged and return false, so only the Sonim path can
     * return true.
     */
    public final boolean endCsCall() {
        ESChatManager manager = this.manager;
        try {
            if (!(PlatformTunablesHelper.tunables() instanceof Sonim)) {
                Debugger.i("SNM", "Use TelecomManager to end call");
                TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                if (telecomManager != null) {
                    telecomManager.endCall();
                }
            } else if (manager.sonimManager != null) {
                Debugger.i("SNM", "Use Sonim API to end call");
                return manager.sonimManager.getTelephony().endCall();
            }
        } catch (Exception e) {
            Debugger.e("SNM", "Fail: endCsCall: " + e);
        }
        return false;
    }

    /**
     * Takes the timer manager and the service context from the manager. A failure to get the
     * TelephonyManager leaves it null, which each method that uses it checks for.
     */
    public PhoneStateHandler(ESChatManager manager) {
        this.manager = manager;
        this.timerManager = manager.timerManager;
        this.context = manager.chatService;
        try {
            this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) { }

        Debugger.i("SNM", "createNetwork");

        // Any exception here is printed and may leave httpClient, phoneStateListener or both null.
        try {
            NetworkProbe client = new NetworkProbe();
            this.httpClient = client;
            this.phoneStateListener = new WakeLockReleaser(this);
            client.setServiceState(this.phoneStateListener);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns true on API 30 and below, where nothing is registered here, and when a callback is
     * already registered on API 31 and up. Otherwise a registration attempt needs both a
     * TelephonyManager and READ_PHONE_STATE. It returns false when either is missing, and a
     * missing permission also sets readPhoneStateNeeded. A registration exception drops the
     * adapter and also returns false.
     */
    public final boolean registerCallStateListener() {
        boolean registered = true;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R
                && this.telephonyCallback == null) {
            registered = false;
        }
        if (!registered && this.telephonyManager != null) {
            // The adapter is already null here, so this mainly shuts down an executor left by an
            // earlier registration before a new one is made.
            this.unregisterCallStateListener();
            final ESChatService service = this.context;
            if (PermissionHelper.checkPermission(service, Manifest.permission.READ_PHONE_STATE)) {
                ExecutorService executor = this.executor = Executors.newSingleThreadExecutor();
                TypedAdapter adapter = new TypedAdapter(this);
                this.telephonyCallback = adapter;
                try {
                    TelephonyManager telephonyManager = this.telephonyManager;
                    // Which callback is built depends on whether ACCESS_FINE_LOCATION is also
                    // granted.
                    if (PermissionHelper.checkPermission(service, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        adapter.callback = new CellStateCallback(adapter);
                    } else {
                        adapter.callback = new PhoneStateCallback(adapter);
                    }
                    telephonyManager.registerTelephonyCallback(executor, (TelephonyCallback) adapter.callback);
                    return true;
                } catch (Exception e) {
                    Debugger.w("SNM", "Fail registerTelephonyCallback: " + e);
                    this.telephonyCallback = null;
                }
            } else {
                Debugger.w("SNM", "Skip registerTelephonyCallback: need READ_PHONE_STATE permission");
                readPhoneStateNeeded = true;
            }
        }
        return registered;
    }

    /** Registers the call state listener once READ_PHONE_STATE has been granted. */
    public final void startPhoneStateListener() {
        // Cleared before the retry. registerCallStateListener sets it again if the permission is
        // still missing.
        readPhoneStateNeeded = false;
        boolean started = registerCallStateListener();
        Debugger.i("SNM", "startPhoneStateListener started=" + started);
    }

    /**
     * Acts only on API 31 and up. It unregisters the exact callback object that was registered,
     * then clears the adapter and shuts down the executor. An IllegalStateException is swallowed
     * and leaves telephonyCallback set, but the executor is still shut down.
     */
    public final void unregisterCallStateListener() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            TelephonyManager telephonyManager = this.telephonyManager;
            if (telephonyManager != null) {
                TypedAdapter adapter = this.telephonyCallback;
                if (adapter != null) {
                    try {
                        // Unregister the callback instance that was registered.
                        TelephonyCallback registeredCallback = (TelephonyCallback) adapter.callback;
                        if (registeredCallback != null) {
                            telephonyManager.unregisterTelephonyCallback(registeredCallback);
                        }
                        this.telephonyCallback = null;
                    } catch (IllegalStateException e) {
                    }
                }
            }

            ExecutorService executorService = this.executor;
            if (executorService != null) {
                executorService.shutdown();
            }
        }
    }
}
