package com.milalia.eptt.android.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.milalia.eptt.android.fragment.OauthFragment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * On the sign-in screen (the stand-in's STANDIN12, frank) the overflow's Reset device item asks
 * for a confirmation; its OK deletes the device's stored configuration and ends the app, which
 * opened again shows the activation screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class OauthResetStartTest {

    @Test
    public void theSignInScreensResetClearsTheConfiguration() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN12");
        FragmentManager fragments = ((FragmentActivity) start.activity()).getSupportFragmentManager();
        start.await(() -> fragments.findFragmentByTag("oauth") instanceof OauthFragment);
        File provisioned = new File(start.activity().getFilesDir(), "provision.enc");
        assertTrue("the stored configuration", provisioned.exists());

        start.run("click:More options");
        start.run("wait:1");
        start.run("click:Reset device");
        start.run("wait:1");
        View root = start.activity().getWindow().getDecorView();
        assertNotNull("the confirmation", start.find(start.keyWindow(root), "Reset device"));
        start.run("click:OK");
        start.await(() -> start.activity().isFinishing() && !provisioned.exists());
        assertFalse("the stored configuration deleted", provisioned.exists());
        assertTrue("the app ended", start.activity().isFinishing());

        start.run("relaunch");
        start.await(() -> start.find(start.activity().getWindow().getDecorView(), "Activate") != null);
        assertNotNull("the activation screen", start.find(start.activity().getWindow().getDecorView(), "Activate"));
    }
}
