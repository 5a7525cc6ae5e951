/*
 * Bridges telephony callbacks to a phone state handler: call events and signal strength pass
 * straight through, while data activity, data connection state and mobile data setting changes are
 * only logged.
 */
package com.milalia.eptt.android.service;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.milalia.eptt.android.common.PhoneEventListener;
import com.milalia.eptt.jcommon.Debugger;

public final class PhoneStateForwarder extends PhoneStateListener implements PhoneEventListener {
    public final PhoneStateHandler handler;

    public PhoneStateForwarder(PhoneStateHandler phoneStateHandler) {
        this.handler = phoneStateHandler;
    }

    @Override // com.milalia.eptt.android.common.PhoneEventListener
    public final void onCallAnswered() {
        this.handler.onCallAnswered();
    }

    @Override // com.milalia.eptt.android.common.PhoneEventListener
    public final void onCallIdle() {
        this.handler.onCallIdle();
    }

    @Override // com.milalia.eptt.android.common.PhoneEventListener
    public final void onIncomingCall() {
        this.handler.onIncomingCall();
    }

    @Override // android.telephony.PhoneStateListener
    public final void onDataActivity(int direction) {
        // Maps data activity codes 0 to 4 to NONE, IN, OUT, INOUT and DORMANT; any other code is
        // logged as its number.
        String valueOf = direction != 0 ? direction != 1 ? direction != 2 ? direction != 3 ? direction != 4 ? String.valueOf(direction) : "DORMANT" : "INOUT" : "OUT" : "IN" : "NONE";
        Debugger.v("SNM", "onDataActivity direction=" + valueOf);
    }

    @Override // android.telephony.PhoneStateListener
    public final void onDataConnectionStateChanged(int state, int networkType) {
        // Codes 0 to 3 become DISCONNECTED, CONNECTING, CONNECTED and SUSPENDED; other codes, and
        // the network type, are logged as plain numbers.
        String num = state != 0 ? state != 1 ? state != 2 ? state != 3 ? Integer.toString(state) : "SUSPENDED" : "CONNECTED" : "CONNECTING" : "DISCONNECTED";
        StringBuilder sb = new StringBuilder();
        sb.append(networkType);
        Debugger.w("SNM", "onDataConnectionStateChanged type=" + sb.toString() + ", state=" + num);
    }

    @Override // android.telephony.PhoneStateListener
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        // Handed on unchanged; nothing here reads or filters the strength before the handler gets
        // it.
        this.handler.onSignalStrengthsChanged(signalStrength);
    }

    @Override // android.telephony.PhoneStateListener
    public final void onUserMobileDataStateChanged(boolean enabled) {
        Debugger.w("SNM", "onUserMobileDataStateChanged" + enabled);
    }
}
