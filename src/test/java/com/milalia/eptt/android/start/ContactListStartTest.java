package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After activation the contact tab lists the contacts the server (the stand-in) serves over its
 * web service, by name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ContactListStartTest {

    @Test
    public void theContactTabListsTheServersContacts() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        View root = start.activity().getWindow().getDecorView();
        for (String name : new String[] {"Bob Brown", "Carol Clark", "Dave Davis", "Erin Evans"}) {
            assertNotNull(name, start.find(root, name));
        }
    }
}
