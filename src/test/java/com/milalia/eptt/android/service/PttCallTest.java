package com.milalia.eptt.android.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import app.call.CallActionTask;
import app.call.CallInstance;
import app.call.CallManager;
import app.call.SelectGroupAction;
import app.rp.state.RegistrationProtocol;
import callstate.CallStateName;
import com.milalia.eptt.core.common.GroupList;

import java.util.function.BooleanSupplier;

import registration.RegistrationState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import standin.keystore.AndroidKeyStoreStandIn;
import standin.pttserver.PttServerStandIn;
import standin.vplib.VoicePrivacyStandIn;

/**
 * Push to talk against the server stand-in: once registered, a group call starts as the press
 * without a call starts one (SelectGroupAction, PttPressRunnable's default action): the call setup
 * goes out over signalling and the stand-in's answer brings the call to TRYING with its data path
 * to the stand-in; the call's floor request (CallActionTask 1, as ActiveCall.requestFloor posts it)
 * goes out on the data path and the stand-in's grant makes the client talk (floor state 2).
 */
@RunWith(RobolectricTestRunner.class)
public class PttCallTest {
    private PttServerStandIn server;
    private ServiceController<ESChatService> service;
    private ESChatManager manager;

    @Before
    public void startService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidKeyStoreStandIn.install();
        VoicePrivacyStandIn.install();
        server = new PttServerStandIn(PttServerStandIn.defaultDataFile()).start();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("provisionUrl", server.provisionUrl());
        service = Robolectric.buildService(ESChatService.class).create();
        manager = service.get().getCore();
        await(() -> manager.core != null);
    }

    @After
    public void stop() {
        service.destroy();
        server.close();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50L);
        }
    }

    @Test
    public void aCallSetUpByTheStandInGetsTheFloor() throws Exception {
        manager.handler.post(() -> manager.startCoreWithActivationCode("STANDIN01"));
        RegistrationProtocol registration = manager.core.registrationModule;
        await(() -> registration.currentState.getState() == RegistrationState.IDLE
                && manager.core.listController.groupList != null);
        assertEquals(RegistrationState.IDLE, registration.currentState.getState());
        CallManager calls = manager.core.callManager;
        GroupList.Entry group = (GroupList.Entry) manager.core.listController.groupList.entries[0];
        calls.context.execute(new SelectGroupAction(calls, group, false));
        await(() -> !calls.activeCalls.isEmpty()
                && calls.activeCalls.get(0).callProcessor.currentState.getState() == CallStateName.TRYING);
        CallInstance call = calls.activeCalls.get(0);
        assertEquals(CallStateName.TRYING, call.callProcessor.currentState.getState());
        call.taskQueue.execute(new CallActionTask(call, 1));
        await(() -> call.callProcessor.callPhase == 2);
        assertEquals(2, call.callProcessor.callPhase);
        assertEquals(1, server.floorRequests());
    }
}
