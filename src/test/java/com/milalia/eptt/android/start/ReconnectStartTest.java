package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.injection.ServiceBinder;
import app.rp.state.RegistrationProtocol;
import registration.RegistrationState;
import standin.pttserver.PttServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The server closes the registered client's signalling connection and refuses new ones for a
 * while, then takes them again; the network does not change. The client notices the lost
 * connection (and then its refused connects): it is no longer registered, and it keeps trying,
 * so that it registers again once the server takes connections.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ReconnectStartTest {

    @Test
    public void aLostConnectionIsNoticedAndTheClientRegistersAgain() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        PttServerStandIn server = start.server();
        start.await(() -> server.isRegistered(101));
        RegistrationProtocol registration = ServiceBinder.service.service.chatManager.core.registrationModule;
        start.await(() -> registration.currentState.getState() == RegistrationState.IDLE);
        start.run("server:refuseConnections true");
        start.run("server:dropConnections");
        start.await(() -> registration.currentState.getState() != RegistrationState.IDLE);
        assertNotEquals("the client's registration", RegistrationState.IDLE, registration.currentState.getState());
        start.run("wait:3");
        start.run("server:refuseConnections false");
        start.await(() -> server.isRegistered(101));
        assertTrue("registered again", server.isRegistered(101));
    }
}
