package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After activation the user taps the second tab: the group list shows the groups the server (the
 * stand-in) serves over its web service, on the pager's second page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class GroupListStartTest {

    @Test
    public void theGroupTabListsTheServersGroups() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        View root = start.activity().getWindow().getDecorView();
        TabLayout tabs = (TabLayout) start.find(root, "drawer_content_binding_view_2");
        tabs.getTabAt(1).view.performClick();
        start.run("wait:2");
        for (String name : new String[] {"Operations", "Maintenance", "Security"}) {
            assertNotNull(name, start.find(root, name));
        }
        assertEquals(1, ((ViewPager2) start.find(root, "drawer_content_binding_view_5")).getCurrentItem());
    }
}
