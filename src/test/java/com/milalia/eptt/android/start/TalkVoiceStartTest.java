package com.milalia.eptt.android.start;

import static org.junit.Assert.assertTrue;

import standin.pttserver.PttServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * bob (STANDIN02, whose default callee is the group Maintenance) presses the device's PTT key: the
 * call to the group starts and he has the floor; while he holds the key his voice reaches the
 * server (the recorded burst goes out as it is recorded, not only when the key is let go).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class TalkVoiceStartTest {

    @Test
    public void theVoiceGoesOutWhileTheUserTalks() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN02");
        PttServerStandIn server = start.server();
        start.run("broadcast:android.intent.action.PTT.down");
        start.await(() -> server.floorHeld(202));
        start.await(() -> server.voicePackets() > 0);
        assertTrue("the floor held", server.floorHeld(202));
        assertTrue("the voice at the server while the key is held", server.voicePackets() > 0);
        start.run("broadcast:android.intent.action.PTT.up");
    }
}
