package com.milalia.eptt.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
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
}
