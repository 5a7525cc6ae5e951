/*
 * Delivers phone-state-changed broadcasts straight to a new PhoneStateReceiver while Robolectric's
 * TelephonyManager shadow reports a chosen call state, and records which listener callback each
 * delivery triggers. The intent carries only its action, so the only thing that differs between
 * deliveries is the call state the shadow reports.
 */
package com.milalia.eptt.android.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.milalia.eptt.android.common.PhoneEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A cellular call interrupts push-to-talk: the service hears ringing, answered and idle once each. */
@RunWith(RobolectricTestRunner.class)
public class PhoneStateReceiverTest {

    @Test
    public void cellularCallStatesReachTheListenerOncePerChange() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the permission so that any check for it before the call state is read finds it
        // granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        List<String> heard = new ArrayList<>();
        PhoneStateReceiver receiver = new PhoneStateReceiver();
        // Each callback appends one word, so the list records both how many callbacks fired and
        // their order.
        receiver.setListener(new PhoneEventListener() {
            @Override public void onIncomingCall() { heard.add("ringing"); }
            @Override public void onCallAnswered() { heard.add("answered"); }
            @Override public void onCallIdle() { heard.add("idle"); }
        });
        // The same bare intent is reused for every delivery below.
        Intent changed = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        receiver.onReceive(app, changed);
        receiver.onReceive(app, changed); // the same state again: nothing new
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        receiver.onReceive(app, changed);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        receiver.onReceive(app, changed);
        // A broadcast with another action adds nothing; a fourth entry would fail the first
        // assertion.
        receiver.onReceive(app, new Intent("some.other.ACTION"));

        assertEquals(List.of("ringing", "answered", "idle"), heard);
        // The receiver keeps the last state it saw in a field the test reads directly.
        assertEquals(TelephonyManager.CALL_STATE_IDLE, receiver.lastPhoneState);
    }
}
