package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import app.injection.ServiceBinder;
import autocall.AutoCallTester;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.fragment.AboutFragment;
import com.milalia.eptt.core.common.AutoCallState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The auto call tester: About's footer tapped six times unlocks it, the settings' Network group
 * then has it; in its custom mode with two calls of two talk bursts, started, it places a group
 * call at the stand-in, presses and releases PTT, ends the call, twice, and stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AutoCallTesterStartTest {

    @Test
    public void twoRoundsPlaceTwoCallsAndStop() throws Exception {
        AppStart start = new AppStart();
        AboutFragment about = AboutStartTest.openAbout(start);
        for (int i = 0; i < 6; i++) {
            about.binding.legalCard.legalSection.footerText.performClick();
        }
        start.run("back");
        start.run("wait:1");
        View root = SettingsPagesStartTest.openSettingsGroup(start, "Network");
        SettingsPagesStartTest.tapRow(start, root, "Auto call tester");
        start.run("wait:2");

        start.run("click:Custom");
        start.run("wait:1");
        type(root, R.id.input1_voice_bursts_per_call, "2");
        type(root, R.id.input2_floor_idle_duration, "500");
        type(root, R.id.input3_delay_between_calls, "1000");
        type(root, R.id.input4_floor_granted_duration, "1000");
        type(root, R.id.input5_start_delay, "500");
        type(root, R.id.input6_email_after_call_num, "2");
        start.run("print");
        start.run("click:Start autocall");
        AutoCallTester tester = ServiceBinder.service.service.chatManager.callManager.callBridge.autoCallTester;
        start.await(() -> start.server().endedCalls() >= 2 && tester.state == AutoCallState.DISABLED);
        start.run("wait:2");
        assertEquals(2, start.server().endedCalls());
        assertEquals(2, start.server().floorRequests());
        assertEquals(AutoCallState.DISABLED, tester.state);
    }

    private static void type(View root, int field, String text) {
        ((EditText) root.findViewById(field)).setText(text);
    }
}
