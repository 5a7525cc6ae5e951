package com.milalia.eptt.android.service;

import static com.milalia.eptt.android.service.StandInService.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.call.CallInstance;
import com.milalia.eptt.core.common.GroupList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Another member talks: in the group call the user is in (its PTT key has taken and released the
 * floor once, so the stand-in knows the user's voice address), bob (102) takes the floor at the
 * stand-in, which tells the call's members with the version 13 floor taken. The client's call
 * then has the floor taken (floor state 3) and names bob as the talker.
 */
@RunWith(RobolectricTestRunner.class)
public class FloorTakenTest {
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
    public void anotherMemberTakingTheFloorNamesTheTalker() throws Exception {
        device.register(true);
        GroupList.Entry group = device.firstGroup();
        CallInstance call = device.startGroupCall(group);
        device.app.sendBroadcast(new Intent("android.intent.action.PTT.down"));
        await(() -> call.callProcessor.callPhase == 2);
        device.app.sendBroadcast(new Intent("android.intent.action.PTT.up"));
        await(() -> call.callProcessor.callPhase == 0);

        device.server.takeFloor(group.id, 102);
        await(() -> "bob".equals(call.currentTalkerName));
        assertEquals("bob", call.currentTalkerName);
        assertEquals(102, call.currentTalker.userId);
        assertEquals(3, call.callProcessor.callPhase);
    }
}
