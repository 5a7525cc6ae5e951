package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.milalia.eptt.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The emergency button held while the device has no network (the stand-in's STANDIN04, whose
 * emergency group is Security): the emergency call cannot be sent, the call manager keeps it to
 * restart, and the tab screen shows the offline emergency snackbar. Once the network is back, the
 * restarted emergency call reaches the server and the snackbar goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class EmergencyOfflineStartTest {

    @Test
    public void anEmergencyWithoutNetworkWaitsForIt() throws Exception {
        AppStart start = new AppStart();
        View emergency = EmergencyCallStartTest.emergencyButton(start);
        View root = start.activity().getWindow().getDecorView();
        ConnectivityManager connectivity = (ConnectivityManager) start.activity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The platform tells of the network, then that it has gone (its connectivity broadcasts).
        connectivityChanged(start, false);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).setDefaultNetworkActive(false);
        connectivityChanged(start, true);
        // The tab screen has been made again meanwhile: its emergency button.
        emergency = start.find(root, "drawer_content_binding_view_3");
        EmergencyCallStartTest.hold(start, emergency);
        String waiting = start.activity().getString(R.string.tone_emergency_wait);
        start.await(() -> start.find(root, waiting) != null);
        assertNotNull("the offline emergency snackbar", start.find(root, waiting));
        assertEquals("no emergency call at the server", 0, start.server().emergencyCalls());
        // The network is back: the emergency call is restarted and reaches the server.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(connectivity).setDefaultNetworkActive(true);
        connectivityChanged(start, false);
        start.await(() -> start.server().emergencyCalls() > 0);
        assertEquals("the emergency call at the server", 1, start.server().emergencyCalls());
        start.await(() -> start.find(root, waiting) == null);
        assertNull("the offline emergency snackbar", start.find(root, waiting));
    }

    /** The platform's connectivity broadcast. */
    private static void connectivityChanged(AppStart start, boolean lost) throws Exception {
        start.activity().getApplicationContext().sendBroadcast(
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, lost));
        start.run("wait:2");
    }
}
