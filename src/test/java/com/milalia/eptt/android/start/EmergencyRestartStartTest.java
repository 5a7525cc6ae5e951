package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.injection.ServiceBinder;
import com.milalia.eptt.android.common.EmergencyMode;
import com.milalia.eptt.android.service.EmergencyCallManager;
import standin.pttserver.PttServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * dave (STANDIN04) holds the emergency button: his emergency call to Security is up. The server
 * then loses the call (it drops: no more word of it reaches the handset). The emergency was not
 * cancelled, so the client restarts the emergency call, which reaches the server again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class EmergencyRestartStartTest {

    @Test
    public void aDroppedEmergencyCallIsRestarted() throws Exception {
        AppStart start = new AppStart();
        View emergency = EmergencyCallStartTest.emergencyButton(start);
        EmergencyCallStartTest.hold(start, emergency);
        PttServerStandIn server = start.server();
        EmergencyCallManager calls = ServiceBinder.service.service.chatManager.callManager;
        start.await(() -> calls.emergencyCall != null && calls.emergencyCall.emergencyMode == EmergencyMode.INITIATOR);
        assertEquals("the emergency call at the server", 1, server.emergencyCalls());
        start.run("server:dropCall 203");
        start.await(() -> server.emergencyCalls() > 1);
        assertEquals("the emergency call restarted at the server", 2, server.emergencyCalls());
        start.await(() -> calls.emergencyCall != null && calls.emergencyCall.emergencyMode == EmergencyMode.INITIATOR);
        assertTrue("the user's emergency call again", calls.emergencyCall != null
                && calls.emergencyCall.emergencyMode == EmergencyMode.INITIATOR && server.inEmergency(203));
    }
}
