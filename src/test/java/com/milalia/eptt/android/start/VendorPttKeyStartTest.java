package com.milalia.eptt.android.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import app.injection.ServiceBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A vendor's PTT key (the mission-critical control key, which the manifest's
 * McpttIntentButtonReceiver takes) pressed while the service runs, on bob's handset (STANDIN02):
 * the press calls his default callee, the group Maintenance, and takes its floor; let go, the
 * floor is released.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class VendorPttKeyStartTest {

    @Test
    public void theVendorPttKeyTakesAndReleasesTheFloor() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN02");
        start.await(() -> ServiceBinder.service.service.chatManager.getDefaultCallee() != null);
        controlKey(start, KeyEvent.ACTION_DOWN);
        start.await(() -> start.server().floorHeld(202));
        assertTrue("the floor taken with the vendor's key", start.server().floorHeld(202));
        controlKey(start, KeyEvent.ACTION_UP);
        start.await(() -> !start.server().floorHeld(202));
        assertFalse("the floor released", start.server().floorHeld(202));
    }

    /** The platform's broadcast of the device's control key going down or up. */
    private static void controlKey(AppStart start, int action) throws Exception {
        start.activity().sendBroadcast(new Intent("com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY")
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, KeyEvent.KEYCODE_UNKNOWN)));
        start.run("wait:1");
    }
}
