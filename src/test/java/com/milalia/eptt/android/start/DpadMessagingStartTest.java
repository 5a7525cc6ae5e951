package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.gson.JsonObject;
import com.milalia.eptt.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Messages by keys on the keypad phone: Bob's text, sent before activation, shows in his row of
 * the messages tab (two right keys from the contact list); the centre key opens the conversation,
 * where the typed answer is sent from the send icon (down to it, then the centre key) and the
 * server stand-in receives it. The device's network reaches the activity's network callback, so no
 * offline snack bar lies in the keys' way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DpadMessagingStartTest {

    @Test
    public void theKeysReadAndAnswerBobsMessage() throws Exception {
        System.setProperty("start.device", "britetia/xp5800");
        try {
            AppStart start = DpadActivationMenuStartTest.toActivation();
            int received = start.server().sendMessage(102, new int[] {101}, "Hi Alice");
            start.run("type:STANDIN01");
            start.run("key:KEYCODE_DPAD_CENTER");
            NavController nav = Navigation.findNavController(start.activity(), R.id.main_nav_host_fragment);
            start.await(() -> "CallDetail".equals(nav.getCurrentDestination().getRoute()));
            start.run("key:KEYCODE_BACK");
            start.await(() -> "Alice Adams".equals(DpadTabListsStartTest.focusedRow(start)));
            start.run("key:KEYCODE_DPAD_DOWN");
            assertEquals("Bob Brown", DpadTabListsStartTest.focusedRow(start));

            start.run("key:KEYCODE_DPAD_RIGHT");
            start.await(() -> "ChannelList".equals(nav.getCurrentDestination().getRoute()));
            start.run("key:KEYCODE_DPAD_RIGHT");
            start.await(() -> "Bob Brown".equals(DpadTabListsStartTest.focusedRow(start))
                    && start.find(start.activity().getCurrentFocus(), "Hi Alice") != null);
            assertEquals("MessageList", nav.getCurrentDestination().getRoute());

            start.run("key:KEYCODE_DPAD_CENTER");
            start.await(() -> "Compose".equals(nav.getCurrentDestination().getRoute()));
            start.run("type:Hello Bob");
            // The typed text's cursor stands at its start: the first down key moves it to the end,
            // the second moves the focus on to the send icon (with the network unheard of, the
            // offline snack bar, "The server cannot be reached", would lie over the field's lower
            // edge and take the focus first).
            start.run("key:KEYCODE_DPAD_DOWN");
            start.run("key:KEYCODE_DPAD_DOWN");
            assertEquals(R.id.btn_send, start.activity().getCurrentFocus().getId());
            start.run("key:KEYCODE_DPAD_CENTER");
            start.await(() -> start.server().keptMessage(received + 1) != null);
            JsonObject sent = start.server().keptMessage(received + 1);
            assertNotNull(sent);
            assertTrue(sent.get("text").getAsString().contains("Hello Bob"));
            assertEquals(102, sent.getAsJsonArray("toUids").get(0).getAsInt());
        } finally {
            System.clearProperty("start.device");
        }
    }
}
