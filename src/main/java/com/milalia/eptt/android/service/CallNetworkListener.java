/*
 * Keeps phone-call state and network state in step with the push-to-talk core. Telephony callbacks
 * record the call state on the shared PhoneStateHandler and mark voice as active or ended on the
 * audio controller. They also end push-to-talk calls that are not emergencies and notify the
 * notifier. Network callbacks set or clear error bits on the manager and flip the phone state
 * listener's held flag. They post tasks onto the core manager's event queue, which is reached
 * through the HTTP client's platform callback. onNetworkChange calls onNetworkUp itself when
 * updateConnectedState(false) returns false and the stored network is not CDMA mobile.
 */
package com.milalia.eptt.android.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.call.DispatchAction;
import app.callmanager.CmCallback;
import app.callmanager.CmTask;
import app.callmanager.CoreManager;
import com.milalia.eptt.android.common.PhoneEventListener;
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.core.platform.PlatformCallback;
import com.milalia.eptt.jcommon.ConnectionCache;
import com.milalia.eptt.jcommon.Debugger;

/**
 * Reacts to phone call state changes and network connectivity changes.
 */
public final class CallNetworkListener implements PhoneEventListener {
    private static final String TAG = "SNM";

    public final PhoneStateHandler owner;

    public CallNetworkListener(final PhoneStateHandler networkStateManager) {
        this.owner = networkStateManager;
    }

    @Override
    public void onIncomingCall() {
        owner.defaultCallState = TelephonyManager.CALL_STATE_RINGING;

        // The voice call is marked active and Bluetooth always-on is turned off before any
        // push-to-talk call is ended. This is skipped when there is no audio controller.
        if (owner.manager.audioController != null) {
            Debugger.i("Audio", "setVoiceCallActive");
            owner.manager.audioController.voiceCallActive = true;
            owner.manager.audioController.updateBluetoothAlwaysOn(false);
        }

        // A false result covers three cases: no call manager, no active calls, or an active
        // emergency call. Each case is logged with the call manager reference.
        if (!endVoiceForPriority()) {
            Debugger.e("SNM GPSL", "incomingCall callManager=" + owner.manager.callManager);
        }

        if (owner.manager.notifier != null) {
            owner.manager.notifier.notifyStateChanged(TelephonyManager.CALL_STATE_RINGING);
        }
    }

    @Override
    public void onCallIdle() {
        Debugger.i("SNM GPSL", "call idle: " + owner.lastCallInfo + ", " + owner.manager.audioController + ", " + owner.manager.notifier);

        owner.defaultCallState = TelephonyManager.CALL_STATE_IDLE;

        // The network state saved in lastCallInfo is replayed to its callback: onNetworkUp with
        // the stored type and subtype if it was connected, otherwise onNetworkDown. Nothing is
        // replayed when lastCallInfo or its callback is null.
        if (owner.lastCallInfo != null) {
            if (owner.lastCallInfo.callback != null) {
                if (owner.lastCallInfo.connected) {
                    owner.lastCallInfo.callback.onNetworkUp(owner.lastCallInfo.lastType, owner.lastCallInfo.lastSubtype);
                } else {
                    owner.lastCallInfo.callback.onNetworkDown();
                }
            }
        }

        if (owner.manager.audioController != null) {
            owner.manager.audioController.voiceCallEnded();
        }

        if (owner.manager.notifier != null) {
            owner.manager.notifier.notifyStateChanged(TelephonyManager.CALL_STATE_IDLE);
        }
    }

    @Override
    public void onCallAnswered() {
        // Same sequence as onIncomingCall, but it records CALL_STATE_OFFHOOK and notifies with
        // that state.
        owner.defaultCallState = TelephonyManager.CALL_STATE_OFFHOOK;
        if (owner.manager.audioController != null) {
            Debugger.i("Audio", "setVoiceCallActive");
            owner.manager.audioController.voiceCallActive = true;
            owner.manager.audioController.updateBluetoothAlwaysOn(false);
        }

        if (!endVoiceForPriority()) {
            Debugger.e("SNM GPSL", "answeredCall callManager=" + owner.manager.callManager);
        }

        if (owner.manager.notifier != null) {
            owner.manager.notifier.notifyStateChanged(TelephonyManager.CALL_STATE_OFFHOOK);
        }
    }

    public void onNetworkDown() {
        Debugger.v(TAG, "networkDown");
        // The airplane-mode flag is read through Settings.System using the Settings.Global key
        // name, and defaults to 0 (off) when the setting is absent.
        final boolean airplane = Settings.System.getInt(owner.context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;

        // Airplane mode sets error bit value 2 and always sets networkDownFlag. Plain loss sets
        // bit value 1 and sets networkDownFlag only when Wi-Fi is enabled but getNetworkId returns
        // -1.
        if (airplane) {
            // network down because of airplane mode
            owner.manager.errorBits |= 2;
            owner.manager.networkDownFlag = true;
        } else {
            // network down
            owner.manager.errorBits |= 1;

            final WifiManager wifiManager = (WifiManager) owner.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && wifiManager.isWifiEnabled()) {
                final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // networkId is only set if Wi-Fi is connected to a network
                if (wifiInfo != null && wifiInfo.getNetworkId() == -1) {
                    owner.manager.networkDownFlag = true;
                }
            }
        }

        // held is cleared here and set back to true in onNetworkUp.
        owner.phoneStateListener.held = false;
        owner.manager.notifyStateChanged();

        // The posted DispatchAction differs only in its first argument: 2 for airplane mode, 0
        // otherwise. Both branches skip posting when the HTTP client has no listener, and cast the
        // listener to CmCallback, which throws for any other PlatformCallback type.
        if (airplane) {
            PlatformCallback platformCallback = owner.httpClient.listener;
            if (platformCallback != null) {
                CoreManager coreManager = ((CmCallback) platformCallback).cm;
                coreManager.eventQueue.post(new DispatchAction(coreManager, 2, 2));
            }
        } else {
            PlatformCallback platformCallback = owner.httpClient.listener;
            if (platformCallback != null) {
                CoreManager coreManager = ((CmCallback) platformCallback).cm;
                coreManager.eventQueue.post(new DispatchAction(coreManager, 0, 2));
            }
        }
    }

    /**
     * firstNetworkCheck is set and system info refreshed before anything else. The type and
     * subtype are stored only when networkConnected is false, and the connection cache is emptied
     * before task 4 is posted.
     */
    public void onNetworkChange(int type, int subtype) {
        Debugger.v(TAG, "networkChange type=" + type + ", subtype=" + subtype);
        owner.firstNetworkCheck = true;
        owner.fetchSystemInfo();

        if (!owner.networkConnected) {
            owner.setNetworkType(type, subtype);
        }

        ConnectionCache.entries.clear();
        PlatformCallback platformCallback = owner.httpClient.listener;
        if (platformCallback != null) {
            CoreManager coreManager = ((CmCallback) platformCallback).cm;
            coreManager.eventQueue.post(new CmTask(coreManager, 4));
        }
        // The CDMA test reads the stored owner.networkType and networkSubtype, not the arguments.
        // Example: stored TYPE_MOBILE with NETWORK_TYPE_EVDO_A returns early, while stored
        // TYPE_WIFI logs and runs onNetworkUp(type, subtype).
        if (!owner.httpClient.updateConnectedState(false)) {
            // CDMA mobile networks are not treated as coming back up here
            if (owner.networkType == ConnectivityManager.TYPE_MOBILE &&
                    (owner.networkSubtype == TelephonyManager.NETWORK_TYPE_1xRTT ||
                    owner.networkSubtype == TelephonyManager.NETWORK_TYPE_CDMA ||
                    owner.networkSubtype == TelephonyManager.NETWORK_TYPE_EVDO_0 ||
                    owner.networkSubtype == TelephonyManager.NETWORK_TYPE_EVDO_A)) {
                return;
            }

            Debugger.i(TAG, "network was down on wifi or non-CDMA network");
            onNetworkUp(type, subtype);
        }
    }

    /**
     * Ends all calls with reason 11 and returns true only when a call manager exists and has
     * active calls, and there is either no emergency call or its session does not report an
     * emergency. It returns false in every other case.
     */
    public boolean endVoiceForPriority() {
        if (owner.manager.callManager != null && owner.manager.callManager.hasActiveCalls()) {
            if (owner.manager.callManager.emergencyCall == null || !owner.manager.callManager.emergencyCall.callSession.isEmergency()) {
                Debugger.i("SNM GPSL", "Voice has priority. Ending EPTT call");
                owner.manager.callManager.endAllCalls(11, false);
                return true;
            }
        }

        return false;
    }

    public void onNetworkUp(int type, int subtype) {
        Debugger.v(TAG, "networkUp type=" + type + ", subtype=" + subtype);
        if (!owner.networkConnected) {
            owner.setNetworkType(type, subtype);
        }
        // clear all network-down flags
        owner.manager.errorBits &= ~7;

        owner.phoneStateListener.held = true;
        owner.manager.notifyStateChanged();
        PlatformCallback platformCallback = owner.httpClient.listener;
        if (platformCallback != null) {
            CoreManager coreManager = ((CmCallback) platformCallback).cm;
            coreManager.eventQueue.post(new CmTask(coreManager, 3));
        }

        // In headless mode, when the core is not registered but a valid activation code exists,
        // the core is started with that code. getValidActivationCode is called once for the test
        // and once for the start.
        if (PlatformTunablesHelper.tunables().isHeadless && !owner.manager.isCoreRegistered() && owner.manager.getValidActivationCode() != null) {
            owner.manager.startCoreWithActivationCode(owner.manager.getValidActivationCode());
        }
    }
}
