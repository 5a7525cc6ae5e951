/*
 * Drives the keypad build's email support form through the drawer: from the contact list the
 * drawer item opens the form, the three fields are filled straight through the fragment's binding,
 * and the drawer's Submit sends the report, which the test then reads back from the server. The
 * start.device property picks the device profile for AppStart and is cleared in finally, so later
 * tests in the same JVM start without it.
 */
package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.dpad.emailsupport.DpadEmailSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Email support by keys on the keypad phone: the drawer's Email support opens the form; filled in
 * (email, description, phone), the drawer's Submit sends the report with the message to the
 * server's debug upload page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DpadEmailSupportStartTest {

    @Test
    public void theDrawersSubmitSendsTheReport() throws Exception {
        System.setProperty("start.device", "britetia/xp5800");
        try {
            AppStart start = DpadTabListsStartTest.toContacts();
            // The drawer is reached from the contact list, so toContacts runs first;
            // pickFromDrawer picks the item by its string resource.
            DpadSettingsStartTest.pickFromDrawer(start, R.string.email_support);
            NavController nav = Navigation.findNavController(start.activity(), R.id.main_nav_host_fragment);
            // The route can change only after the key events are handled, so await polls for
            // EmailSupport before the assertion checks it.
            start.await(() -> "EmailSupport".equals(nav.getCurrentDestination().getRoute()));
            assertEquals("EmailSupport", nav.getCurrentDestination().getRoute());

            DpadEmailSupport support = InCallStartTest.find(((FragmentActivity) start.activity()).getSupportFragmentManager(), DpadEmailSupport.class);
            assertNotNull("the email support form", support);
            // The text is set on the fields directly instead of being typed key by key.
            support.binding.emailAdr.setText("alice@example.com");
            support.binding.emailInput.setText("The PTT key does not start a call");
            support.binding.phoneInput.setText("5551234");
            // The wait lets the text changes settle before Submit reads the fields.
            start.run("wait:1");

            DpadSettingsStartTest.pickFromDrawer(start, R.string.submit_button);
            // supportMessage stays null until the upload arrives, so await polls on it.
            start.await(() -> start.server().supportMessage() != null);
            String message = start.server().supportMessage();
            assertNotNull("the report reaches the server", message);
            assertTrue(message, message.contains("The PTT key does not start a call"));
            assertTrue(message, message.contains("Email: alice@example.com"));
        } finally {
            System.clearProperty("start.device");
        }
    }
}
