package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.milalia.eptt.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After activation the user picks Sign out in the drawer and confirms it: the app signs out and
 * shows the activation screen again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class SignOutStartTest {

    @Test
    public void theDrawersSignOutReturnsToActivation() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        // The handset's Bluetooth is on, so no permission screen asks for it after the activation
        // (a sign-out keeps a permission screen the user has not answered in front).
        BluetoothAdapter.getDefaultAdapter().enable();
        start.activate();
        FragmentActivity activity = (FragmentActivity) start.activity();
        View root = activity.getWindow().getDecorView();
        assertNull(start.find(root, "Activate"));
        start.run("click:Open navigation drawer");
        start.run("wait:1");
        NavigationView drawer = root.findViewById(R.id.drawer_content_binding_view_11);
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.nav_sign_out, 0));
        start.run("wait:1");
        // The confirmation is a dialog over the screen: its OK signs out.
        View ok = start.find(start.keyWindow(root), "OK");
        assertNotNull(ok);
        ok.performClick();
        start.await(() -> start.find(start.activity().getWindow().getDecorView(), "Activate") != null);
        start.run("print");
        assertNotNull(start.find(start.activity().getWindow().getDecorView(), "Activate"));
    }
}
