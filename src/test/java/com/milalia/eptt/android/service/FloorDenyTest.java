package com.milalia.eptt.android.service;

import static com.milalia.eptt.android.service.StandInService.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.call.CallInstance;
import com.milalia.eptt.core.common.GroupList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A denied floor: in the group call the user joins, another member (bob, 102) holds the floor at
 * the stand-in. The user's PTT key sends the floor request, which the stand-in denies; the call's
 * floor is then the other member's (floor state 3, taken) and the service's PTT state machine
 * stops talking (not busy).
 */
@RunWith(RobolectricTestRunner.class)
public class FloorDenyTest {
    private StandInService device;
    private ESChatManager manager;

    @Before
    public void startService() throws Exception {
        device = new StandInService();
        manager = device.startService();
    }

    @After
    public void stop() {
        device.stop();
    }

    @Test
    public void aRequestWhileAnotherMemberTalksIsDenied() throws Exception {
        device.register(true);
        GroupList.Entry group = device.firstGroup();
        assertTrue(device.server.takeFloor(group.id, 102));
        CallInstance call = device.startGroupCall(group);

        device.app.sendBroadcast(new Intent("android.intent.action.PTT.down"));
        await(() -> device.server.floorRequests() == 1 && call.callProcessor.callPhase == 3);
        assertEquals(1, device.server.floorRequests());
        assertEquals(3, call.callProcessor.callPhase);
        assertFalse(manager.busyStateMachine.busy);
        device.app.sendBroadcast(new Intent("android.intent.action.PTT.up"));
    }
}
