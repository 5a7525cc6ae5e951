/*
 * Receives telephony callbacks on Android 12 and later. Call state changes go to the
 * PhoneStateHandler held in the adapter's first slot, while data connection, data activity and
 * mobile-data toggles are only logged under the SNM tag. The adapter must hold a PhoneStateHandler
 * in that slot, or each call state callback fails its cast.
 */
package com.milalia.eptt.android.service;

import android.os.Build;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;

import app.dispatch2.TypedAdapter;

import com.milalia.eptt.jcommon.Debugger;

/**
 * Forwards call state changes to the {@link PhoneStateHandler} and logs data state changes.
 */
@RequiresApi(api = Build.VERSION_CODES.S)
public final class PhoneStateCallback extends TelephonyCallback implements
        TelephonyCallback.CallStateListener,
        TelephonyCallback.DataConnectionStateListener,
        TelephonyCallback.DataActivityListener,
        TelephonyCallback.UserMobileDataStateListener {

    public final TypedAdapter manager;

    public PhoneStateCallback(TypedAdapter manager) {
        this.manager = manager;
    }

    @Override
    public void onCallStateChanged(int state) {
        // OFFHOOK, which Android also reports while dialing out or holding a call, is passed on as
        // answered.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                ((PhoneStateHandler) manager.first).onCallIdle();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                ((PhoneStateHandler) manager.first).onCallAnswered();
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                ((PhoneStateHandler) manager.first).onIncomingCall();
                break;
            // Any other state value is dropped without a handler call.
            default:
        }
    }

    @Override
    public void onDataConnectionStateChanged(int state, int networkType) {
        String strState;
        // Unknown states fall back to the raw number, so an unmapped state 7 logs as state=7.
        switch (state) {
            case TelephonyManager.DATA_CONNECTING:
                strState = "CONNECTING";
                break;
            case TelephonyManager.DATA_CONNECTED:
                strState = "CONNECTED";
                break;
            case TelephonyManager.DATA_DISCONNECTED:
                strState = "DISCONNECTED";
                break;
            case TelephonyManager.DATA_SUSPENDED:
                strState = "SUSPENDED";
                break;
            default:
                strState = Integer.toString(state);
        }
        // Connection changes are logged at warning level, while data activity below uses verbose
        // level.
        Debugger.w("SNM", "onDataConnectionStateChanged type=" + networkType + ", state=" + strState);
    }

    @Override
    public void onDataActivity(int direction) {
        String strDir;
        // The five activity directions map to short labels; any other value logs as its number.
        switch (direction) {
            case TelephonyManager.DATA_ACTIVITY_IN:
                strDir = "IN";
                break;
            case TelephonyManager.DATA_ACTIVITY_OUT:
                strDir = "OUT";
                break;
            case TelephonyManager.DATA_ACTIVITY_NONE:
                strDir = "NONE";
                break;
            case TelephonyManager.DATA_ACTIVITY_INOUT:
                strDir = "INOUT";
                break;
            case TelephonyManager.DATA_ACTIVITY_DORMANT:
                strDir = "DORMANT";
                break;
            default:
                strDir = Integer.toString(direction);
        }
        Debugger.v("SNM", "onDataActivity direction=" + strDir);
    }

    @Override
    public void onUserMobileDataStateChanged(boolean enabled) {
        // The flag is appended with no separator, giving for example
        // onUserMobileDataStateChangedtrue.
        Debugger.w("SNM", "onUserMobileDataStateChanged" + enabled);
    }
}
