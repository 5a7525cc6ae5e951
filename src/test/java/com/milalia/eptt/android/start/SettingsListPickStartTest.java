/*
 * Checks a numeric settings list pick: the test opens the General settings group, taps the Call
 * priority row, clicks the third entry of the newest dialog's list, and checks that the
 * configuration's callPriority.use is 2, then goes back out of the settings and checks the value
 * again.
 */
package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import app.injection.ServiceBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A settings list of numbers: the user picks the call priority's "Very high" (2); the
 * configuration takes it, and keeps it once the user has left the settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class SettingsListPickStartTest {

    @Test
    public void thePickedCallPriorityIsTheConfigurations() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        View root = SettingsPagesStartTest.openSettingsGroup(start, "General");
        SettingsPagesStartTest.tapRow(start, root, "Call priority");
        // The wait lets the dialog open before ShadowDialog.getLatestDialog reads it.
        start.run("wait:1");
        ListView entries = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position and id are both 2, so the value the configuration stores equals the list index
        // here.
        entries.performItemClick(entries.getChildAt(2), 2, 2);
        start.run("wait:1");
        assertEquals(2, ServiceBinder.service.service.chatManager.getConfiguration().callPriority.use);

        // The two backs leave the settings, so the second check shows that leaving does not reset
        // the pick.
        start.run("back");
        start.run("back");
        start.run("wait:1");
        assertEquals(2, ServiceBinder.service.service.chatManager.getConfiguration().callPriority.use);
    }
}
