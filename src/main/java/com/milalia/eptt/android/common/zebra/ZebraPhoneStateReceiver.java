/*
 * Watches "wfc.voice.PHONE_STATE" broadcasts and forwards changes in call state to the listener
 * held by PhoneListener. lastState keeps the previous state string so that a repeated state is
 * reported only once. CALLING and RINGING both map to onIncomingCall, ACTIVE maps to
 * onCallAnswered and IDLE maps to onCallIdle.
 */
package com.milalia.eptt.android.common.zebra;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;

import com.milalia.eptt.android.common.PhoneListener;
import com.milalia.eptt.jcommon.Debugger;

public class ZebraPhoneStateReceiver extends PhoneListener {
    private static final String TAG = "ZPSR";

    private String lastState;

    public ZebraPhoneStateReceiver() {
        // "none" is the starting value, so the first real state received always counts as a
        // change.
        lastState = "none";
    }

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("wfc.voice.PHONE_STATE");

        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Debugger.i(TAG, "Broadcast recieved: " + intent.getAction());

        if (listener == null) {
            // no listener has been set
            return;
        }

        BaseBundle b = intent.getExtras();

        if (b != null) {
            String state = b.getString("state");
            String number = b.getString("number");

            // This is the duplicate filter: RINGING followed by RINGING gives one onIncomingCall.
            if (!state.equals(lastState)) {
                Debugger.i(TAG, "state=" + state + ", number=" + number);
                switch (state){
                    case "CALLING":
                    case "RINGING":
                        listener.onIncomingCall();
                        break;
                    case "ACTIVE":
                        listener.onCallAnswered();
                        break;
                    case "IDLE":
                        listener.onCallIdle();
                        break;
                }
            }

            // The state is stored even when it matches no case, so RINGING, then an unknown state,
            // then RINGING reports the incoming call twice.
            lastState = state;
        }
    }
}
