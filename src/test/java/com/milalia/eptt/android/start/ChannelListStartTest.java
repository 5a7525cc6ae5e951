package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A user whose configuration has the channel mode on (the stand-in's STANDIN03) activates: the
 * tab screen's channel list fills with the groups as channels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ChannelListStartTest {

    @Test
    public void theChannelListShowsTheChannels() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN03");
        View root = start.activity().getWindow().getDecorView();
        TabLayout tabs = (TabLayout) start.find(root, "drawer_content_binding_view_2");
        tabs.getTabAt(1).view.performClick();
        start.run("wait:2");
        start.run("print");
        for (String name : new String[] {"Operations", "Maintenance", "Security"}) {
            assertNotNull(name, start.find(root, name));
        }
    }
}
