package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.milalia.eptt.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * From a contact to its messages by keys on the keypad phone: the centre key held on Bob's row
 * opens the row's options (its context menu, a popup over the list), down to "Send message" and the centre key opens the
 * compose screen for Bob.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DpadContactMessageStartTest {

    @Test
    public void theContactsOptionsOpenItsMessages() throws Exception {
        System.setProperty("start.device", "britetia/xp5800");
        try {
            AppStart start = DpadTabListsStartTest.toContacts();
            start.run("key:KEYCODE_DPAD_DOWN");
            assertEquals("Bob Brown", DpadTabListsStartTest.focusedRow(start));

            start.run("hold:KEYCODE_DPAD_CENTER");
            View options = start.keyWindow(start.activity().getWindow().getDecorView());
            assertNotSame("the contact's options show", start.activity().getWindow().getDecorView(), options);
            String send = start.activity().getString(R.string.send_message);
            assertNotNull(start.find(options, send));
            // The first down key focuses the first option; down on to "Send message".
            for (int i = 0; i < 15 && !shows(start, focusedOption(options), send); i++) {
                start.run("key:KEYCODE_DPAD_DOWN");
            }
            assertTrue(shows(start, focusedOption(options), send));
            start.run("key:KEYCODE_DPAD_CENTER");

            NavController nav = Navigation.findNavController(start.activity(), R.id.main_nav_host_fragment);
            start.await(() -> "Compose".equals(nav.getCurrentDestination().getRoute()));
            assertEquals("Compose", nav.getCurrentDestination().getRoute());
            start.await(() -> start.find(start.activity().getWindow().getDecorView(), "Bob Brown") != null);
            assertTrue("the compose screen is Bob's",
                    start.find(start.activity().getWindow().getDecorView(), "Bob Brown") != null);
        } finally {
            System.clearProperty("start.device");
        }
    }

    private static boolean shows(AppStart start, View view, String text) {
        return view != null && start.find(view, text) != null;
    }

    /** The option the keys are on: the focused view, or the focused list's selected row. */
    private static View focusedOption(View options) {
        View focus = options.findFocus();
        return focus instanceof ListView ? ((ListView) focus).getSelectedView() : focus;
    }
}
