package com.milalia.eptt.android.service;

import static com.milalia.eptt.android.service.StandInService.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.pttserver.PttServerStandIn;

/**
 * Location reporting while signed in: the user allowed the app's location (also in the
 * background); once registered, the core tells the service that location is supported, the
 * service creates the device's location source (the platform's LocationManager, no Play services
 * here) and registers it with the core. A fix the platform delivers (to the location updates
 * receiver, through the PendingIntent the source registered) becomes the core's location report,
 * which the server stand-in keeps as the user's position.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationReportTest {
    private StandInService device;
    private ESChatManager manager;

    @Before
    public void startService() throws Exception {
        device = new StandInService();
        shadowOf(device.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        manager = device.startService();
    }

    @After
    public void stop() {
        device.stop();
    }

    @Test
    public void aLocationUpdateReachesTheServer() throws Exception {
        device.register(false);
        await(() -> manager.realLocation != null && manager.core.ipModule.activity != null);

        device.fix(60.5, 24.75);

        // The initial location update tries at once and again 20 s later.
        await(() -> device.server.position(101) != null, 45000L);
        PttServerStandIn.Position position = device.server.position(101);
        assertNotNull(position);
        assertEquals(60500000, position.latitude);
        assertEquals(24750000, position.longitude);
    }
}
