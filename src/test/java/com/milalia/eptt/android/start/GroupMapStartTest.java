/*
 * Drives the activated app from a group row's long-press menu to the map, then back to the group
 * list. The row menu is opened and picked with ListMenuActionsStartTest's helpers, and the map
 * fragment is looked up with MapStartTest.map. The class-level config installs the
 * PlayServicesStandIn and KeyguardStandIn shadows for every test and instruments the
 * PlayServicesStandIn.PACKAGE package.
 */
package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;


import com.google.android.material.tabs.TabLayout;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The group menu's "Show location": the tab screen goes to its map tab, which shows the group's
 * context; back on the Groups tab the group list shows its rows again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {PlayServicesStandIn.class, KeyguardStandIn.class},
        instrumentedPackages = PlayServicesStandIn.PACKAGE)
public class GroupMapStartTest {

    @Test
    public void theGroupMenuShowsTheGroupOnTheMap() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        View root = start.activity().getWindow().getDecorView();
        // Waiting for the map's label first ensures the tab screen exists before its tab layout is
        // looked up.
        start.await(() -> start.find(root, "Locations on the map") != null);
        TabLayout tabs = (TabLayout) start.find(root, "drawer_content_binding_view_2");
        tabs.getTabAt(1).view.performClick();
        start.run("wait:2");

        ListMenuActionsStartTest.pick(start, ListMenuActionsStartTest.longPress(start, root, "Operations"), R.string.show_location);
        // All three conditions are polled together, because the fragment, its googleMap and its
        // GROUP context may each still be missing.
        start.await(() -> MapStartTest.map(start) != null && MapStartTest.map(start).googleMap != null
                && MapStartTest.map(start).cameraState.mapContext == MapContextEnum.GROUP);
        MapFragment map = MapStartTest.map(start);
        assertTrue("the map screen", map.getView().isShown());
        assertEquals(MapContextEnum.GROUP, map.cameraState.mapContext);

        // Tapping the second tab again leaves the map for the Groups page.
        tabs.getTabAt(1).view.performClick();
        start.run("wait:2");
        assertNotNull("the group list's rows", start.find(root, "Operations"));
        assertNotNull("the menu on a row again", ListMenuActionsStartTest.longPress(start, root, "Maintenance"));
    }

}
