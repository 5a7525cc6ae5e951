package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.milalia.eptt.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A user in channel mode (the stand-in's STANDIN03) taps the Channels tab, as a new user does after
 * activation: the pager scrolls to the channel page and stays there, the page fills the screen, and
 * the title and the tab row mark it. (Drawn natively, as the start command draws the screen.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ChannelsTabStartTest {

    @Test
    public void theChannelsTabOpensItsPageFully() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN03");
        for (String action : new String[] {"click:OK", "allow", "wait:2", "click:Channels you can talk on", "wait:3"}) {
            start.run(action);
        }
        View root = start.activity().getWindow().getDecorView();
        ViewPager2 pager = (ViewPager2) start.find(root, "drawer_content_binding_view_5");
        assertEquals("the channel page", 1, pager.getCurrentItem());
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        assertEquals("the channel page at the screen's left edge", 0,
                pages.getLayoutManager().findViewByPosition(1).getLeft());
        assertEquals(1, ((TabLayout) start.find(root, "drawer_content_binding_view_2")).getSelectedTabPosition());
        Toolbar toolbar = (Toolbar) start.find(root, "toolbar");
        assertEquals(start.activity().getString(R.string.cupertino_tab_channels), String.valueOf(toolbar.getTitle()));
    }
}
