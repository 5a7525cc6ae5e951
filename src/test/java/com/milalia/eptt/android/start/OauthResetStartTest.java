package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.milalia.eptt.android.fragment.OauthFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * On the sign-in screen (the stand-in's STANDIN12, frank) the overflow offers Reset device, which
 * asks for a confirmation of the device's reset; its OK clears the stored configuration and ends
 * the app, which opened again shows the activation screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class OauthResetStartTest {

    @Test
    public void theSignInScreensResetEndsTheAppUnactivated() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN12");
        FragmentManager fragments = ((FragmentActivity) start.activity()).getSupportFragmentManager();
        start.await(() -> fragments.findFragmentByTag("oauth") instanceof OauthFragment);

        start.run("click:More options");
        start.run("wait:1");
        start.run("click:Reset device");
        start.run("wait:1");
        View root = start.activity().getWindow().getDecorView();
        View dialog = start.keyWindow(root);
        assertNotNull("its title", start.find(dialog, "Reset device"));
        assertNotNull("its message", start.find(dialog, "Reset Push-to-talk? Its configuration on this device is deleted."));
        assertNotNull("its OK", start.find(dialog, "OK"));

        start.run("click:OK");
        start.run("wait:1");
        start.run("relaunch");
        start.await(() -> start.find(start.activity().getWindow().getDecorView(), "Activate") != null);
        assertNotNull("the activation screen", start.find(start.activity().getWindow().getDecorView(), "Activate"));
    }
}
