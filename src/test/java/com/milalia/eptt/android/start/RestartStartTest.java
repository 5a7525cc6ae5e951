package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import app.injection.ServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ESChatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The system restarts the service of an activated handset (STANDIN01, alice): the service starts
 * again with its stored configuration, applies its settings and registers with the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class RestartStartTest {

    @Test
    public void theRestartedServiceRegistersWithItsStoredConfiguration() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        ESChatService service = ServiceBinder.service.service;
        ESChatManager before = service.chatManager;
        // Registration is awaited before the restart so that the restart hits a handset that was
        // already registered.
        start.await(() -> start.server().isRegistered(101));
        start.run("restart");
        // The identity check against before is what tells the restarted manager apart; core is
        // checked for null before isRegistered so a manager that is still starting does not throw.
        start.await(() -> service.chatManager != before && service.chatManager.core != null
                && service.chatManager.core.isRegistered()
                && start.server().isRegistered(101));
        assertNotSame("a new manager", before, service.chatManager);
        assertTrue("registered again", service.chatManager.core.isRegistered());
        assertTrue("registered at the server", start.server().isRegistered(101));
    }
}
