package com.milalia.eptt.android.service;

import static com.milalia.eptt.android.service.StandInService.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import app.listcontrol.GroupStore;
import app.rp.state.RegistrationProtocol;
import app.signaling.PacketSender;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import registration.RegistrationState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Activation, registration and the lists as the program runs them: the core service
 * (ESChatService, with its manager and core as ManagerRunnable.init builds them) takes an
 * activation code, provisions against the server stand-in that the provisioning URL setting
 * names, applies the configuration, registers over its own signalling and fetches its lists.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreActivationTest {
    /** Session state of a core whose registration is up and whose modules are online. */
    private static final int REGISTERED = 4;
    private static final Pattern ERROR = Pattern.compile("^error: (\\d+),");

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

    private void activate(String code) {
        device.activate(code);
    }

    /** The error codes the service has reported to its listeners so far. */
    private static Set<Integer> reportedErrors() {
        Set<Integer> codes = new HashSet<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MO")) {
            Matcher m = ERROR.matcher(item.msg);
            if (m.find()) {
                codes.add(Integer.parseInt(m.group(1)));
            }
        }
        return codes;
    }

    @Test
    public void aGoodCodeProvisionsAndRegisters() throws Exception {
        activate("STANDIN01");
        RegistrationProtocol registration = manager.core.registrationModule;
        await(() -> registration.currentState.getState() == RegistrationState.IDLE);
        assertEquals(RegistrationState.IDLE, registration.currentState.getState());
        assertEquals(101, manager.core.config.userId);
        assertTrue(registration.primaryConnection.isReady(true));
        assertNotEquals(PacketSender.NO_SESSION, registration.registrationInfo.sessionId);
    }

    @Test
    public void badCodesAreRefused() throws Exception {
        // Not an activation code at all: refused before any provisioning (error 60).
        activate("BAD-CODE");
        await(() -> reportedErrors().contains(60));
        assertTrue(reportedErrors().contains(60));
        // A code the server does not know: its provisioning failure stops the core (error 59,
        // a web service failure the configuration update does not name).
        activate("STANDIN99");
        await(() -> reportedErrors().contains(59));
        assertTrue(reportedErrors().contains(59));
        assertFalse(manager.core.running);
        assertNotEquals(REGISTERED, manager.core.sessionState);
    }

    @Test
    public void aStartWithTheNetworkDownIsRefused() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activate("STANDIN01");
        await(() -> reportedErrors().contains(19));
        assertTrue("network down (error 19)", reportedErrors().contains(19));
        assertNotEquals(REGISTERED, manager.core.sessionState);
    }

    @Test
    public void theListsArriveOnceRegistered() throws Exception {
        activate("STANDIN01");
        GroupStore lists = manager.core.listController;
        await(() -> lists.contactList != null && lists.groupList != null);
        assertNotNull(lists.contactList);
        assertNotNull(lists.groupList);
        assertEquals(5, lists.contactList.entries.length);
        assertEquals(3, lists.groupList.entries.length);
    }
}
