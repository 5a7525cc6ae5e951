package com.milalia.eptt.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.util.TypedValue;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appNameComesFromTheAppsResourcePackage() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Push-to-talk", app.getString(R.string.app_name));
    }

    /** The code names resources by number; public.xml keeps each number on the resource the code means. */
    @Test
    public void numberedIdsResolveToTheirResources() {
        Application app = RuntimeEnvironment.getApplication();
        Resources res = app.getResources();
        // 2131887092 is the dialogs' OK button (showOkDialog's button, the end-call dialog's
        // confirm; Kotlin's AddContactToGroupFragment writes it R.string.ok).
        assertEquals("OK", app.getString(2131887092));
        // AboutFragment formats 2131886196 with a name and two codes.
        assertEquals("Version 2.1 (7, build 9)", app.getString(2131886196, "2.1", 9, 7));
        // CheckedChangeListener switches on R.id.chip_phone_call, written 2131297020 beside it.
        assertEquals(R.id.chip_phone_call, 2131297020);
        assertEquals("id", res.getResourceTypeName(2131297020));
        // ElevationOverlay reads Material's elevation overlay attributes from the theme by number.
        assertEquals("elevationOverlayEnabled", res.getResourceEntryName(2130969067));
        app.setTheme(R.style.AppTheme);
        TypedValue value = new TypedValue();
        assertTrue(app.getTheme().resolveAttribute(2130969067, value, true));
        assertEquals("drawable", res.getResourceTypeName(2131231317));
    }
}
