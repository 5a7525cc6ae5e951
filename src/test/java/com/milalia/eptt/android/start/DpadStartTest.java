package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * On a keypad phone the app picks its d-pad UI when it first starts: the next time the user opens
 * the app from the launcher, the d-pad activity comes up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DpadStartTest {

    @Test
    public void keypadPhoneOpensTheDpadActivity() throws Exception {
        System.setProperty("start.device", "britetia/xp5800");
        try {
            AppStart start = new AppStart();
            assertTrue(start.boot());
            start.run("wait:1");
            start.run("relaunch");
            assertEquals("com.taitradio.eptt.android.ui.dpad.DpadPttActivity",
                    start.activity().getClass().getName());
        } finally {
            System.clearProperty("start.device");
        }
    }
}
