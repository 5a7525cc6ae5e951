/*
 * Signs one user out and another in by keys. The first user is activated, leaves the call screen,
 * picks Sign out from the drawer and confirms it with OK in the dialog; the test then waits for
 * the Activation route and for the core to stop. Typing the second code opens an OauthFragment,
 * whose web view must have been given the sign-in service's authorize URL with response_type=code.
 * The test fetches that URL itself without following redirects and hands the Location it gets back
 * to the web view's client, as a real web view would. It then waits for the test server to see
 * user 112 register.
 */
package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.injection.ServiceBinder;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.fragment.OauthFragment;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Sign-out and sign-in by keys on the keypad phone: a user who may sign out (the stand-in's
 * STANDIN13) picks the drawer's Sign out and confirms it: the core stops and the activation
 * screen shows; there the sign-in user's code (STANDIN12, frank) opens the sign-in screen with the
 * sign-in service's page, whose redirect with its code signs him in: he registers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DpadSignOutStartTest {

    @Test
    public void theKeysSignOutAndSignIn() throws Exception {
        System.setProperty("start.device", "britetia/xp5800");
        try {
            // Activation shows the call screen first, and back leads to the contacts with Alice
            // Adams focused, which is the state pickFromDrawer expects.
            AppStart start = DpadActivationMenuStartTest.toActivation();
            start.run("type:STANDIN13");
            start.run("key:KEYCODE_DPAD_CENTER");
            NavController nav = Navigation.findNavController(start.activity(), R.id.main_nav_host_fragment);
            start.await(() -> "CallDetail".equals(nav.getCurrentDestination().getRoute()));
            start.run("key:KEYCODE_BACK");
            start.await(() -> "Alice Adams".equals(DpadTabListsStartTest.focusedRow(start)));

            DpadSettingsStartTest.pickFromDrawer(start, R.string.sign_out);
            View root = start.activity().getWindow().getDecorView();
            // The dialog is looked up through start.keyWindow(root) rather than the activity's
            // view tree, and it is awaited because it only shows after the drawer pick.
            start.await(() -> start.find(start.keyWindow(root), "OK") != null);
            start.find(start.keyWindow(root), "OK").performClick();
            // Both conditions are awaited together, so the test does not pass on the Activation
            // route while the core is still running.
            start.await(() -> "Activation".equals(nav.getCurrentDestination().getRoute())
                    && !ServiceBinder.service.service.chatManager.isCoreRunning());
            assertEquals("Activation", nav.getCurrentDestination().getRoute());
            assertFalse("the core stops", ServiceBinder.service.service.chatManager.isCoreRunning());

            start.run("type:STANDIN12");
            start.run("key:KEYCODE_DPAD_CENTER");
            FragmentActivity activity = (FragmentActivity) start.activity();
            // The fragment is awaited because it only appears after the centre key has submitted
            // the code.
            start.await(() -> InCallStartTest.find(activity.getSupportFragmentManager(), OauthFragment.class) != null);
            OauthFragment oauth = InCallStartTest.find(activity.getSupportFragmentManager(), OauthFragment.class);
            assertNotNull("the sign-in screen", oauth);
            WebView page = oauth.binding.webView;
            // The shadow records the URL that was passed to the web view, and the test uses that
            // URL as the page to fetch itself.
            String pageUrl = shadowOf(page).getLastLoadedUrl();
            // Only the prefix is pinned: the authorize URL, then a query that opens with
            // response_type=code; the parameters after the ampersand may vary.
            assertTrue(pageUrl, pageUrl.startsWith(start.signIn().authorizeUrl() + "?response_type=code&"));

            // The web view's part: the page redirects to the client's redirect with the code.
            HttpURLConnection load = (HttpURLConnection) new URL(pageUrl).openConnection();
            // With redirects off, the connection returns the 302 and its Location header instead
            // of loading the redirect target.
            load.setInstanceFollowRedirects(false);
            assertEquals(302, load.getResponseCode());
            String redirect = load.getHeaderField("Location");
            load.disconnect();
            // Passing the redirect, which carries the code, to shouldOverrideUrlLoading plays the
            // web view's part; true means the client took the URL over.
            assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect));

            // Registration follows the code exchange asynchronously, so the server is polled for
            // user 112 before the assertion.
            start.await(() -> start.server().isRegistered(112));
            assertTrue("frank registers", start.server().isRegistered(112));
        } finally {
            System.clearProperty("start.device");
        }
    }
}
