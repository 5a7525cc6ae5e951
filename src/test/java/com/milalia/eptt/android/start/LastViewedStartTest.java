package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A user whose configuration opens the last viewed screen (the stand-in's STANDIN10: default view
 * 5) leaves the app on the Messages tab and comes back: the tab screen shows the Messages tab again;
 * so too the Groups tab (a view the tab 1 holds).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class LastViewedStartTest {

    @Test
    public void theLastViewedTabComesBack() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN10");
        View root = start.activity().getWindow().getDecorView();
        ((TabLayout) start.find(root, "drawer_content_binding_view_2")).getTabAt(2).view.performClick();
        start.run("wait:2");
        ViewPager2 pager = (ViewPager2) start.find(root, "drawer_content_binding_view_5");
        assertEquals("the Messages tab", 2, pager.getCurrentItem());

        start.run("away:2");
        start.run("wait:2");
        assertEquals("the Messages tab again", 2, pager.getCurrentItem());

        // The Groups tab (view 7, in the tab 1) comes back as well.
        ((TabLayout) start.find(root, "drawer_content_binding_view_2")).getTabAt(1).view.performClick();
        start.run("wait:2");
        assertEquals("the Groups tab", 1, pager.getCurrentItem());
        start.run("away:2");
        start.run("wait:2");
        assertEquals("the Groups tab again", 1, pager.getCurrentItem());
    }
}
