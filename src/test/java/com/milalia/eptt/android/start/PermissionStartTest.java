package com.milalia.eptt.android.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.milalia.eptt.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A provisioned client that lacks the Bluetooth service: after the activation the permission
 * screen asks for it; its OK opens the system's settings, the user allows it there (AppStart's
 * "allow") and comes back: the permission screen goes and the tab screen is the user's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class PermissionStartTest {

    @Test
    public void theBluetoothScreenGoesOnceBluetoothIsOn() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        View root = start.activity().getWindow().getDecorView();
        assertTrue("the permission screen", shown(start));
        assertNotNull("it names the Bluetooth service",
                start.find(root, start.activity().getString(R.string.permission_bluetooth_service)));

        start.run("click:OK");
        start.run("allow");
        start.await(() -> !shown(start));
        assertFalse("the permission screen is gone", shown(start));
        root = start.activity().getWindow().getDecorView();
        assertNotNull("the tab screen", start.find(root, "drawer_content_binding_view_2"));
    }

    private static boolean shown(AppStart start) {
        for (Fragment f : ((FragmentActivity) start.activity()).getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getClass().getSimpleName().equals("PermissionFragment")) {
                return true;
            }
        }
        return false;
    }
}
