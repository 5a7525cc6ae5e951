package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import app.injection.ServiceBinder;
import location.tracking.LocationTracker;
import standin.pttserver.PttServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A user whose configuration tracks the handset (STANDIN08: a sample every 2 s, a report every
 * minute): once registered, the client samples the handset's position (each sample turns the
 * location source on and reads its fix 20 s later) and reports the samples to the location web
 * service in bulk, where the server keeps them as the user's position (the test does not wait out
 * the report period: it brings the report timer due once a sample is taken).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi",
        shadows = {PlayServicesStandIn.class, PlayServicesLocationStandIn.class, KeyguardStandIn.class},
        instrumentedPackages = {PlayServicesStandIn.PACKAGE, PlayServicesLocationStandIn.PACKAGE})
public class LocationTrackingStartTest {

    @Test
    public void theTrackedPositionsReachTheServer() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN08");
        LocationTracker tracker = ServiceBinder.service.service.chatManager.core.locationReporter;
        start.await(() -> tracker.sampling);
        assertTrue("the tracking samples", tracker.sampling);
        // The device's fused provider gives the handset's fixes while the app asks it.
        for (int i = 0; i < 40 && tracker.history.isEmpty(); i++) {
            if (PlayServicesLocationStandIn.requested()) {
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(51.5);
                fix.setLongitude(-0.12);
                fix.setAccuracy(8f);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                PlayServicesLocationStandIn.deliver(fix);
            }
            start.run("wait:1");
        }
        tracker.scheduler.scheduleTimer(tracker.reportTimer, 0L);
        PttServerStandIn server = start.server();
        start.await(() -> server.uploadedLocations() > 0);
        assertTrue("positions uploaded", server.uploadedLocations() > 0);
        PttServerStandIn.Position position = server.position(101);
        assertNotNull(position);
        assertEquals(51500000, position.latitude);
        assertEquals(-120000, position.longitude);
    }
}
