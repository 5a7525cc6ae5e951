package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.milalia.eptt.android.R;
import standin.pttserver.PttServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The network changes (the platform's connectivity broadcast; the network stays up) while the
 * server is slow to register and refuses connections: the client of the stand-in's STANDIN04 (dave,
 * whose emergency group is Security) registers again unanswered, drops its connection, cannot
 * connect again and shows the offline snackbar. A phone call comes and ends: the client takes the
 * network as up again (the snackbar goes) and is still not connected. The emergency button held
 * now gives an emergency call that the offline call manager cannot send: it cancels it for a
 * restart (emergency auto-retry) and, the network being up, the tab screen shows the emergency
 * retry snackbar. Once the server answers and takes connections again (and the network changes
 * once more), the client registers and the restarted emergency call reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class EmergencyRetryStartTest {

    @Test
    public void anEmergencyWhileNotConnectedIsRetried() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN04");
        View root = start.activity().getWindow().getDecorView();
        start.await(() -> start.find(root, "drawer_content_binding_view_3") != null);
        PttServerStandIn server = start.server();
        server.holdRegistrations();
        server.refuseConnections(true);
        networkChanged(start);
        start.await(() -> start.find(root, "snackbar_text") != null);
        assertNotNull("the offline snackbar", start.find(root, "snackbar_text"));
        TelephonyManager telephony = (TelephonyManager) start.activity().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        start.run("wait:1");
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        start.await(() -> start.find(root, "snackbar_text") == null);
        assertNull("no snackbar", start.find(root, "snackbar_text"));
        EmergencyCallStartTest.hold(start, start.find(root, "drawer_content_binding_view_3"));
        String retry = start.activity().getString(R.string.tone_emergency_retry);
        start.await(() -> start.find(root, retry) != null);
        assertNotNull("the emergency retry snackbar", start.find(root, retry));
        assertEquals("no emergency call at the server", 0, server.emergencyCalls());
        // The server answers and takes connections again: the restarted emergency call reaches it.
        server.releaseRegistrations();
        server.refuseConnections(false);
        networkChanged(start);
        start.await(() -> server.emergencyCalls() > 0);
        assertEquals("the emergency call at the server", 1, server.emergencyCalls());
    }

    /** The platform's connectivity broadcast of a network that is up. */
    private static void networkChanged(AppStart start) {
        start.activity().getApplicationContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
    }
}
