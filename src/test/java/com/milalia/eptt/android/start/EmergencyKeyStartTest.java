package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;

import standin.pttserver.PttServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The device's emergency (SOS) key, as the platform broadcasts it, held past the configured hold
 * time on dave's handset (STANDIN04, emergency group Security): the emergency call reaches the
 * server, as the tab screen's emergency button starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class EmergencyKeyStartTest {

    @Test
    public void holdingTheSosKeyStartsTheEmergencyCall() throws Exception {
        AppStart start = new AppStart();
        EmergencyCallStartTest.emergencyButton(start);
        assertEquals("no emergency call before the key", 0, start.server().emergencyCalls());
        start.run("broadcast:android.intent.action.SOS.down");
        start.run("wait:" + (PttServerStandIn.EMERGENCY_HOLD_MS / 1000 + 1));
        start.run("broadcast:android.intent.action.SOS.up");
        start.await(() -> start.server().emergencyCalls() > 0);
        assertEquals("the emergency call at the server", 1, start.server().emergencyCalls());
    }
}
