package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The contact menu's map item (ContactSelectionMenu's, titled "Send my location"): the contact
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

        pick(start, longPress(start, root, "Bob Brown"), R.string.menu_send_my_location);
        start.await(() -> MapStartTest.map(start) != null && MapStartTest.map(start).googleMap != null
                && MapStartTest.map(start).cameraState.mapContext == MapContextEnum.CONTACTS);
        MapFragment map = MapStartTest.map(start);
        assertTrue("the map screen", map.getView().isShown());
        assertEquals(MapContextEnum.CONTACTS, map.cameraState.mapContext);
    }

    private static AlertDialog longPress(AppStart start, View root, String name) throws Exception {
        View row = start.find(root, name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertTrue(row.performLongClick());
        start.run("wait:1");
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the context menu", menu);
        return menu;
    }

    /** Picks the menu's item with that title as the user taps it. */
    private static void pick(AppStart start, AlertDialog menu, int title) throws Exception {
        ListAdapter items = menu.getListView().getAdapter();
        String wanted = start.activity().getString(title);
        for (int i = 0; i < items.getCount(); i++) {
            if (wanted.contentEquals(((MenuItem) items.getItem(i)).getTitle())) {
                Shadows.shadowOf(menu).clickOnItem(i);
                start.run("wait:2");
                return;
            }
        }
        throw new AssertionError("no menu item " + wanted);
    }
}
