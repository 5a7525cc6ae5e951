package com.milalia.eptt.android.service;

import static com.milalia.eptt.android.service.StandInService.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import app.rp.state.RegistrationProtocol;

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
 * which the server stand-in keeps as the user's position. After that the location source stops
 * sampling; before its next registration the core turns it on again (the registration's location
 * timer), the user has moved on, and the server asks for the location (50): the client answers
 * with its current location (CoreCallbacks.sendLocation), a second report with the new position.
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
    public void aLocationUpdateReachesTheServerAndItsRequestGetsTheNewPosition() throws Exception {
        device.register(false);
        await(() -> manager.realLocation != null && manager.core.ipModule.activity != null);

        device.fix(60.5, 24.75);

        // The initial location update tries at once and again 20 s later.
        await(() -> device.server.position(101) != null, 45000L);
        PttServerStandIn.Position position = device.server.position(101);
        assertNotNull(position);
        assertEquals(60500000, position.latitude);
        assertEquals(24750000, position.longitude);
        int reports = device.server.locationReports();

        // 20 s before it registers again the core asks its location source for a fresh fix (the
        // registration's location timer, RpLocUpTimer; the test does not wait out the
        // registration's lifetime: it brings the timer due now). The source samples again once its
        // activation (after coreRequested) ends with the location-change timer: a fix before that
        // finds no registration for updates, or the activation clears it.
        RegistrationProtocol registration = manager.core.registrationModule;
        registration.scheduler.scheduleTimer(registration.preReRegisterTimer, 0L);
        await(() -> manager.core.location.coreRequested && manager.core.location.timer != null);
        device.fix(60.625, 24.875);
        await(() -> manager.core.location.lastLocation != null && manager.core.location.lastLocation.getLatitude() == 60.625);
        device.server.requestLocations();
        await(() -> device.server.position(101).latitude == 60625000);
        position = device.server.position(101);
        assertEquals(60625000, position.latitude);
        assertEquals(24875000, position.longitude);
        assertEquals(reports + 1, device.server.locationReports());
    }
}
