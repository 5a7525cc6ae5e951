package com.milalia.eptt.android.service;

import static com.milalia.eptt.android.service.StandInService.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.call.CallInstance;
import callstate.CallStateName;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A PTT press without a call: user 102 (STANDIN02) has a default callee in the configuration the
 * stand-in serves (group 202); once the lists arrive the service holds them and finds its default
 * callee there. The device's PTT key (android.intent.action.PTT.down) with no call selected goes
 * to the service's default action, which starts the call to that group: the stand-in answers its
 * call setup and the call becomes the service's TX call.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultCalleeCallTest {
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
    public void aPressWithoutACallCallsTheDefaultCallee() throws Exception {
        device.register("STANDIN02", true);
        await(() -> manager.groups != null && manager.getDefaultCallee() != null);
        List.Entry callee = manager.getDefaultCallee();
        assertTrue(callee instanceof GroupList.Entry);
        assertEquals(202, callee.id);
        EmergencyCallManager calls = manager.callManager;
        assertNull(calls.selectedTxCall);

        device.app.sendBroadcast(new Intent("android.intent.action.PTT.down"));
        await(() -> calls.selectedTxCall != null
                && calls.selectedTxCall.callSession.callProcessor.currentState.getState() == CallStateName.CONNECTED);
        CallInstance call = calls.selectedTxCall.callSession;
        assertEquals(202, call.getActiveGroupId());
        assertEquals(CallStateName.CONNECTED, call.callProcessor.currentState.getState());
        device.app.sendBroadcast(new Intent("android.intent.action.PTT.up"));
    }
}
