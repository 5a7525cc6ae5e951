package com.milalia.eptt.android.service;

import static com.milalia.eptt.android.service.StandInService.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import app.call.CallInstance;
import app.rp.state.RegistrationProtocol;
import callstate.CallStateName;
import com.milalia.eptt.core.common.GroupList;

import registration.RegistrationState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Push to talk against the server stand-in with the device's PTT key as the platform broadcasts it
 * (android.intent.action.PTT.down/up): once registered, the user starts a group call
 * (SelectGroupAction, as a press on the group does); the stand-in answers its call setup and the
 * service's call for it becomes the TX call. The key press goes through the service's button
 * receivers and PTT state machine to that call's floor request, which the stand-in grants (floor
 * state 2); the release releases the floor: the stand-in makes it idle for the call, and the
 * client's floor goes back to idle (0). The call is connected (the stand-in's OK to its trying
 * acknowledgement) and stays up past its 10 s supervision time: the stand-in's notifies renew it.
 */
@RunWith(RobolectricTestRunner.class)
public class PttCallTest {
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
    public void thePttKeyTakesAndReleasesTheFloorOfTheCall() throws Exception {
        RegistrationProtocol registration = device.register(true);
        assertEquals(RegistrationState.IDLE, registration.currentState.getState());
        GroupList.Entry group = device.firstGroup();
        CallInstance call = device.startGroupCall(group);
        assertEquals(group.id, call.getActiveGroupId());
        assertEquals(CallStateName.CONNECTED, call.callProcessor.currentState.getState());

        Application app = device.app;
        app.sendBroadcast(new Intent("android.intent.action.PTT.down"));
        await(() -> call.callProcessor.callPhase == 2);
        assertEquals(2, call.callProcessor.callPhase);
        assertEquals(1, device.server.floorRequests());

        app.sendBroadcast(new Intent("android.intent.action.PTT.up"));
        await(() -> call.callProcessor.callPhase == 0);
        assertEquals(0, call.callProcessor.callPhase);

        // More than the call's supervision time (10 s) later the call is still connected: the
        // stand-in's notifies renewed it and the client acknowledged them.
        long connectedSince = System.currentTimeMillis();
        await(() -> System.currentTimeMillis() - connectedSince > 12000L, 13000L);
        assertEquals(CallStateName.CONNECTED, call.callProcessor.currentState.getState());
        assertTrue(device.server.notifyAcks() >= 2);
    }
}
