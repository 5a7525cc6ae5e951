package com.milalia.eptt.android.service;

import static com.milalia.eptt.android.service.StandInService.await;
import static org.junit.Assert.assertEquals;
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
 * Location reports after the first: the core's initial location update has reported the user's
 * position and the location source has stopped sampling. Before its next registration the core
 * turns the source on again (the registration's location timer), the user has moved on, and the
 * server asks for the location (50): the client answers with its current location
 * (CoreCallbacks.sendLocation), a second report with the new position.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationRequestTest {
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
    public void theServersLocationRequestGetsTheNewPosition() throws Exception {
        device.register(false);
        await(() -> manager.realLocation != null && manager.core.ipModule.activity != null);
        device.fix(60.5, 24.75);
        await(() -> device.server.position(101) != null, 45000L);
        int reports = device.server.locationReports();

        // 20 s before it registers again the core asks its location source for a fresh fix (the
        // registration's location timer, RpLocUpTimer; the test does not wait out the
        // registration's lifetime: it brings the timer due now).
        RegistrationProtocol registration = manager.core.registrationModule;
        registration.scheduler.scheduleTimer(registration.preReRegisterTimer, 0L);
        await(() -> manager.core.location.coreRequested);
        device.fix(60.625, 24.875);
        await(() -> manager.core.location.lastLocation != null && manager.core.location.lastLocation.getLatitude() == 60.625);
        device.server.requestLocations();
        await(() -> device.server.position(101).latitude == 60625000);
        PttServerStandIn.Position position = device.server.position(101);
        assertEquals(60625000, position.latitude);
        assertEquals(24875000, position.longitude);
        assertEquals(reports + 1, device.server.locationReports());
    }
}
