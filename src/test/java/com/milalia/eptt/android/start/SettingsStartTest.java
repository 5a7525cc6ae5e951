package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.milalia.eptt.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After activation the user opens the drawer and picks Settings: the settings screen shows the
 * general group, which opens on a tap and has the push-to-talk button setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class SettingsStartTest {

    @Test
    public void theDrawersSettingsShowsThePttButtonSetting() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        View root = start.activity().getWindow().getDecorView();
        start.run("click:Open navigation drawer");
        start.run("wait:1");
        NavigationView drawer = root.findViewById(R.id.drawer_content_binding_view_11);
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0));
        start.run("wait:2");
        // The general group's header opens the group, which has the PTT button's entry.
        View row = start.find(root, "General");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        start.run("wait:1");
        start.run("print");
        assertNotNull(start.find(root, "PTT button"));
        assertNotNull(start.find(root, "Set up the PTT button"));
    }
}
