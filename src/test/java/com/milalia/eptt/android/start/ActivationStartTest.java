package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.injection.ServiceBinder;

import com.milalia.eptt.android.service.ESChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Activation from the activation screen: a code shorter than six characters is refused on the
 * screen, and a good one goes to the server (the stand-in), whose provisioning the app keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ActivationStartTest {

    @Test
    public void aTooShortCodeIsRefusedAndAGoodOneIsProvisioned() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        for (String action : new String[] {"wait:1", "click:OK", "allow", "wait:1", "type:AB", "click:Activate"}) {
            start.run(action);
        }
        assertNotNull(start.find(root(start), "Invalid code"));

        start.run("type:STANDIN01");
        start.run("click:Activate");
        start.run("wait:3");
        ESChatManager manager = ServiceBinder.service.service.chatManager;
        assertNotNull("the server's provisioning", manager.configManager.getProvisionInfo());
        // With the app's screen up, the service runs in the foreground with its notification.
        assertNotNull(shadowOf(manager.chatService).getLastForegroundNotification());
    }

    private static View root(AppStart start) {
        return start.activity().getWindow().getDecorView();
    }
}
