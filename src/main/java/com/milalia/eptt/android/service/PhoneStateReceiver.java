/*
 * Turns phone-state broadcasts into call callbacks on the inherited listener and reports only
 * changes. The call state comes from TelephonyManager when READ_PHONE_STATE is granted, otherwise
 * from the intent's state extra. It is compared with the last state seen, so a repeated state
 * fires nothing.
 */
package com.milalia.eptt.android.service;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.milalia.eptt.android.common.PhoneListener;
import com.milalia.eptt.jcommon.Debugger;

import logging.LogHelpers;
import permission.PermissionHelper;

/**
 * Receiver for listening to phone state changes.
 */
public final class PhoneStateReceiver extends PhoneListener {

    /**
     * Starts at 0, which is CALL_STATE_IDLE, so a first idle broadcast fires no onCallIdle.
     */
    public int lastPhoneState;

    @Override
    public final IntentFilter getIntentFilter() {
        return new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent yields a null action and is ignored, so intent is non-null past the check
        // below.
        String action = (intent != null) ? intent.getAction() : null;
        if (action != null && action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // These ints match TelephonyManager state
            int state = -1;
            if (telephonyManager != null && PermissionHelper.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                state = telephonyManager.getCallState();
            }
            if (state < 0) {
                String extraState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(extraState)) {
                    state = TelephonyManager.CALL_STATE_OFFHOOK;
                } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(extraState)) {
                    state = TelephonyManager.CALL_STATE_RINGING;
                } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(extraState)) {
                    state = TelephonyManager.CALL_STATE_IDLE;
                } else {
                    // When the extra holds no matching string or int, the default lastPhoneState
                    // leaves the state unchanged, so nothing fires.
                    state = intent.getIntExtra(TelephonyManager.EXTRA_STATE, lastPhoneState);
                }
            }
            String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            if (number != null) {
                Debugger.s("PSR", "incomingNumber : " + number);
            }
            // Example: last 0, then RINGING (1) fires onIncomingCall, then OFFHOOK (2) fires
            // onCallAnswered, and a second OFFHOOK fires nothing. A value outside these three is
            // stored without a callback.
            if (state != lastPhoneState) {
                LogHelpers.logInt(state, "CallStateChange: ", "PSR");
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    listener.onCallAnswered();
                } else if (state == TelephonyManager.CALL_STATE_RINGING) {
                    listener.onIncomingCall();
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    listener.onCallIdle();
                }
                lastPhoneState = state;
            }
        }
    }
}
