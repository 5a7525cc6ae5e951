package com.milalia.eptt.android.start;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.fragment.EmailSupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After activation the user picks Email support in the drawer, fills in the form (address,
 * description, phone) and taps Submit: the client uploads its report with the message to
 * the server's debug upload page, which mails it to support (sendEmail=true).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class EmailSupportStartTest {

    @Test
    public void theDrawersEmailSupportSendsTheReportToTheServer() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        sendReport(start);
        String message = start.server().supportMessage();
        assertTrue(message, message.contains("The PTT button does not start a call"));
        assertTrue(message, message.contains("Email: alice@example.com"));
    }

    /** The drawer's Email support, its form filled in and sent; waits for the report at the server. */
    static void sendReport(AppStart start) throws Exception {
        FragmentActivity activity = (FragmentActivity) start.activity();
        View root = activity.getWindow().getDecorView();
        start.run("click:Open navigation drawer");
        start.run("wait:1");
        NavigationView drawer = root.findViewById(R.id.drawer_content_binding_view_11);
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.nav_email_support, 0));
        start.run("wait:2");
        start.run("print");

        EmailSupportFragment support = (EmailSupportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        support.binding.emailAdr.setText("alice@example.com");
        support.binding.emailInput.setText("The PTT button does not start a call");
        support.binding.phoneInput.setText("5551234");
        start.run("wait:1");
        // The submit icon, by its word.
        start.run("click:Submit");
        start.await(() -> start.server().supportMessage() != null);
    }
}
