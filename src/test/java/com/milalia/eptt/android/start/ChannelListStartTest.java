package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * A user whose configuration has the channel mode on (the stand-in's STANDIN03) activates: the
 * tab screen's channel list fills with the groups as channels; the user selects a channel for
 * talking (its PTT button) and holds the push-to-talk button: the floor request reaches the
 * server (the stand-in). A long press on a channel opens its context menu, whose messaging item
 * opens the compose screen and whose "Show on map" shows the channel's group on the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {PlayServicesStandIn.class, KeyguardStandIn.class},
        instrumentedPackages = PlayServicesStandIn.PACKAGE)
public class ChannelListStartTest {

    @Test
    public void theChannelListShowsTheChannelsAndTalksOnTheSelectedOne() throws Exception {
        AppStart start = new AppStart();
        View root = toChannels(start, "STANDIN03");
        for (String name : new String[] {"Operations", "Maintenance", "Security"}) {
            assertNotNull(name, start.find(root, name));
        }
        View row = row(start.find(root, "Operations"));
        start.find(row, "next_button").performClick();
        start.run("wait:2");
        View ptt = start.find(root, "drawer_content_binding_view_10");
        long down = SystemClock.uptimeMillis();
        ptt.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        start.run("wait:3");
        assertTrue("the floor request at the server", start.server().floorRequests() > 0);
        ptt.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        start.run("wait:1");
        assertTrue(row(start.find(root, "Maintenance")).performLongClick());
        start.run("wait:1");
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the context menu", menu);
        List<String> titles = ListMenuActionsStartTest.titles(menu);
        // The channel's menu as the channel menu builder makes it for this configuration.
        assertTrue(titles.toString(), titles.contains(start.activity().getString(R.string.menu_channel_rx_history)));

        // The menu's items reach their handler: the channel's messaging opens the compose screen,
        // and "Show on map" shows the channel's group on the map tab.
        ListMenuActionsStartTest.pick(start, menu, R.string.menu_channel_rx_history);
        assertTrue("the compose screen for the channel", ListMenuActionsStartTest.shown(start, "MessageComposeFragment"));
        start.run("back");
        start.run("wait:1");
        ((TabLayout) start.find(root, "drawer_content_binding_view_2")).getTabAt(1).view.performClick();
        start.run("wait:2");
        ListMenuActionsStartTest.pick(start, ListMenuActionsStartTest.longPress(start, root, "Operations"), R.string.menu_send_my_location);
        start.await(() -> MapStartTest.map(start) != null && MapStartTest.map(start).googleMap != null
                && MapStartTest.map(start).cameraState.mapContext == MapContextEnum.GROUP);
        assertEquals(MapContextEnum.GROUP, MapStartTest.map(start).cameraState.mapContext);
    }

    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Boots, activates with the code (a user in channel mode) and opens the channels tab; the window's root. */
    static View toChannels(AppStart start, String code) throws Exception {
        start.boot();
        start.activate(code);
        View root = start.activity().getWindow().getDecorView();
        ((TabLayout) start.find(root, "drawer_content_binding_view_2")).getTabAt(1).view.performClick();
        start.run("wait:2");
        return root;
    }
}
