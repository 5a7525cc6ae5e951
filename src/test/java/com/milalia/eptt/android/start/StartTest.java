package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The program's first start as the README's start command runs it: the app asks for the
 * permissions it needs (the first necessary one is drawing over other apps), and once the user
 * allows them, the activation screen waits for the code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartTest {

    @Test
    public void firstStartAsksForPermissionsThenShowsActivation() throws Exception {
        AppStart start = new AppStart();
        assertTrue(start.boot());
        start.run("wait:1");
        assertNotNull(start.find(root(start), "Display over other apps"));

        start.run("click:OK");
        start.run("allow");
        start.run("wait:1");
        assertNull(start.find(root(start), "Display over other apps"));
        assertNotNull("the activation code field", start.find(root(start), "reset_form_binding_view_7"));
    }

    private static View root(AppStart start) {
        return start.activity().getWindow().getDecorView();
    }
}
