package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;

import app.call.CallInstance;
import app.injection.ServiceBinder;

import com.milalia.eptt.android.service.ESChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * On the keypad phone's contact list the focused contact is the one a call goes to: with Bob's
 * row focused by the down key, the device's PTT key (as the platform broadcasts it) starts a
 * private call to Bob, which the server stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DpadContactCallStartTest {

    @Test
    public void thePttKeyCallsTheFocusedContact() throws Exception {
        System.setProperty("start.device", "britetia/xp5800");
        try {
            AppStart start = DpadTabListsStartTest.toContacts();
            start.run("key:KEYCODE_DPAD_DOWN");
            assertEquals("Bob Brown", DpadTabListsStartTest.focusedRow(start));

            start.run("broadcast:android.intent.action.PTT.down");
            ESChatManager manager = ServiceBinder.service.service.chatManager;
            java.util.List<CallInstance> calls = manager.callManager.callBridge.activeCalls;
            start.await(() -> !calls.isEmpty() && calls.get(0).callData != null);
            CallInstance call = calls.get(0);
            assertEquals(102, call.getPeerId());
            start.run("broadcast:android.intent.action.PTT.up");
        } finally {
            System.clearProperty("start.device");
        }
    }
}
