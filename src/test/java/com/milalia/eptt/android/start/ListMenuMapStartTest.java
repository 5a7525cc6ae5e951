package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;


import com.milalia.eptt.android.R;
import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The contact menu's map item (ContactSelectionMenu's, titled "Show on map"): the contact
 * list shows the contact on the map, and the tab screen goes to its map tab, which shows the
 * contacts' context.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {PlayServicesStandIn.class, KeyguardStandIn.class},
        instrumentedPackages = PlayServicesStandIn.PACKAGE)
public class ListMenuMapStartTest {

    @Test
    public void theContactMenuShowsTheContactOnTheMap() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        View root = start.activity().getWindow().getDecorView();
        start.await(() -> start.find(root, "Locations on the map") != null);

        ListMenuActionsStartTest.pick(start, ListMenuActionsStartTest.longPress(start, root, "Bob Brown"), R.string.menu_send_my_location);
        start.await(() -> MapStartTest.map(start) != null && MapStartTest.map(start).googleMap != null
                && MapStartTest.map(start).cameraState.mapContext == MapContextEnum.CONTACTS);
        MapFragment map = MapStartTest.map(start);
        assertTrue("the map screen", map.getView().isShown());
        assertEquals(MapContextEnum.CONTACTS, map.cameraState.mapContext);
    }

}
