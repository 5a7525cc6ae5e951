/*
 * Activates the app, answers the Bluetooth permission screen with its OK and the settings' allow,
 * then checks that the tab screen's toolbar serves as the activity's action bar and carries the
 * app-switcher item.
 */
package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.milalia.eptt.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After the permission screen (the Bluetooth service, asked for after the activation) is answered,
 * the tab screen's toolbar is the action bar again and holds the tab screen's menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class PermissionToolbarStartTest {

    @Test
    public void theTabToolbarIsTheActionBarAfterThePermissionScreen() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        AppCompatActivity activity = (AppCompatActivity) start.activity();
        start.run("click:OK");
        start.run("allow");
        // The named view disappearing marks the permission screen leaving; the extra wait lets the
        // tab screen finish before its toolbar is read.
        start.await(() -> start.find(activity.getWindow().getDecorView(), "button_toolbar_screen_binding_view_8") == null);
        start.run("wait:1");
        start.run("print");
        View tabs = start.find(activity.getWindow().getDecorView(), "drawer_content_binding_view_2");
        // Searching from the tab view's parent picks the tab screen's own toolbar, not another one
        // in the window.
        Toolbar toolbar = ((View) tabs.getParent()).findViewById(R.id.toolbar);
        // Matching titles show the action bar reads from this toolbar.
        assertEquals(toolbar.getTitle(), activity.getSupportActionBar().getTitle());
        assertNotNull("the tab screen's menu", toolbar.getMenu().findItem(R.id.action_app_switcher));
    }
}
