package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.injection.ServiceBinder;
import audio.AudioController;
import com.milalia.eptt.android.common.EmergencyMode;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.EmergencyCallManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After activation (alice, who has no emergency group of her own) erin starts a call on Security
 * at the server (the stand-in) and declares an emergency in it: the user's in-call screen shows
 * the emergency, the call is a received emergency (the receiver's sound profile), and erin's
 * voice is then played with it. The label shows the emergency until the call's next update
 * (the stand-in's notify, every four seconds, redraws it from the call's floor: "Idle"), so the
 * test keeps every text the label takes rather than reading it once a second.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ReceivedEmergencyStartTest {

    @Test
    public void anotherMembersEmergencyIsShownAndSounded() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        assertTrue("erin's call on Security offered to alice", start.server().callGroup(203, 105));
        start.await(() -> InCallStartTest.inCallScreenShown(start));
        TextView label = (TextView) start.find(IncomingCallStartTest.screen(start).requireView(), "zone_input");

        List<String> shown = InCallFloorStartTest.shownTexts(label);
        assertTrue("erin's emergency", start.server().emergency(203, 105));
        EmergencyCallManager calls = ServiceBinder.service.service.chatManager.callManager;
        start.await(() -> shown.contains("Emergency"));
        assertTrue("the emergency on the in-call screen: " + shown, shown.contains("Emergency"));
        ActiveCall call = calls.getActiveCalls()[0];
        assertEquals("a received emergency", EmergencyMode.RECEIVER, call.emergencyMode);

        AudioController audio = calls.audioController;
        assertTrue("the receiver's sound profile", audio.soundProfile() != null);
        assertTrue("erin talks", start.server().talk(203, 105, 1000));
        start.await(() -> audio.callPlayer.frameCounter > 0);
        assertTrue("erin's voice played", audio.callPlayer.frameCounter > 0);
    }
}
