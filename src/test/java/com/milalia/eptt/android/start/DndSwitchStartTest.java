package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.navigation.NavigationView;
import com.milalia.eptt.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The drawer's Do-not-disturb switch: the user turns Do not disturb on, the stand-in gets the
 * service state, and the switch shows it again when the app is opened anew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class DndSwitchStartTest {

    @Test
    public void theSwitchKeepsTheUsersDoNotDisturb() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        start.run("click:Open navigation drawer");
        start.run("wait:1");
        // The switch is on while Do not disturb is off; the user turns it off.
        dndSwitch(start).performClick();
        start.await(() -> start.server().serviceState(101, 2) == 1);
        assertEquals("Do not disturb at the server", 1, start.server().serviceState(101, 2));

        start.run("relaunch");
        start.run("wait:3");
        start.run("click:Open navigation drawer");
        start.run("wait:1");
        start.run("print");
        assertFalse("the switch shows the user's Do not disturb", dndSwitch(start).isChecked());
    }

    private static CompoundButton dndSwitch(AppStart start) {
        View root = start.activity().getWindow().getDecorView();
        NavigationView drawer = root.findViewById(R.id.drawer_content_binding_view_11);
        return drawer.getHeaderView(0).findViewById(R.id.dnd_switch);
    }
}
