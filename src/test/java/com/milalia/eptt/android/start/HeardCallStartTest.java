package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.injection.ServiceBinder;
import audio.AudioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After activation (alice) bob starts a call on Operations at the server (the stand-in) and talks
 * in it: without pressing push-to-talk, the user's handset shows the call's in-call screen with
 * bob as the talker and plays his voice (the call player's track gets the decoded frames).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class HeardCallStartTest {

    @Test
    public void anotherMembersGroupCallIsHeard() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        assertTrue("bob's call on Operations offered to alice", start.server().callGroup(201, 102));
        start.await(() -> InCallStartTest.inCallScreenShown(start));
        TextView label = (TextView) start.find(IncomingCallStartTest.screen(start).requireView(), "zone_input");

        int requests = start.server().floorRequests();
        assertTrue("bob talks", start.server().talk(201, 102, 2000));
        AudioPlayer player = ServiceBinder.service.service.chatManager.callManager.audioController.callPlayer;
        start.await(() -> label.getText().toString().equals("Taken: Bob Brown") && player.frameCounter > 0);
        assertEquals("the talker on the in-call screen", "Taken: Bob Brown", label.getText().toString());
        assertTrue("bob's voice decoded into the call player's track", player.frameCounter > 0);
        assertEquals("no floor request of the user's", requests, start.server().floorRequests());
    }
}
