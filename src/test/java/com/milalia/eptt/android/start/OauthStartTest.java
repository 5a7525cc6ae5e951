package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.milalia.eptt.android.fragment.OauthFragment;
import com.milalia.eptt.android.fragment.TabFragment;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A user who signs in (the stand-in's STANDIN12, frank) activates: the server's configuration is
 * an OAuth one, so the sign-in screen shows the sign-in service's page; the page's redirect with
 * its code goes to the screen's web view client, the client exchanges the code for a token, takes
 * the user's configuration with it and registers: the tabs show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class OauthStartTest {

    @Test
    public void signingInAtTheServicesPageRegisters() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN12");
        FragmentManager fragments = ((FragmentActivity) start.activity()).getSupportFragmentManager();
        start.await(() -> fragments.findFragmentByTag("oauth") instanceof OauthFragment);
        start.run("print");
        OauthFragment oauth = (OauthFragment) fragments.findFragmentByTag("oauth");
        assertNotNull("the sign-in screen", oauth);
        WebView page = oauth.binding.webView;
        String pageUrl = shadowOf(page).getLastLoadedUrl();
        assertTrue(pageUrl, pageUrl.startsWith(start.signIn().authorizeUrl() + "?response_type=code&"));

        // The web view's part: it loads the page, which redirects to the client's redirect with
        // the code; the redirect goes to the web view client.
        HttpURLConnection load = (HttpURLConnection) new URL(pageUrl).openConnection();
        load.setInstanceFollowRedirects(false);
        assertEquals(302, load.getResponseCode());
        String redirect = load.getHeaderField("Location");
        load.disconnect();
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect));

        start.await(() -> fragments.findFragmentByTag("tabs") != null && fragments.findFragmentByTag("tabs").isVisible());
        start.run("print");
        Fragment tabs = fragments.findFragmentByTag("tabs");
        assertTrue(tabs instanceof TabFragment);
        assertTrue(tabs.getView().isShown());
        // No signing-in dialog stays over the tabs.
        View root = start.activity().getWindow().getDecorView();
        assertSame(root, start.keyWindow(root));
        assertEquals(1, start.signIn().usedTokens());
        assertTrue(start.server().isRegistered(112));
    }
}
