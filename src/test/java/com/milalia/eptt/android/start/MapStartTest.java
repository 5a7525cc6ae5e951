package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.milalia.eptt.android.fragment.MapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After activation the tab screen has a map tab (the server's configuration has the map feature
 * and the registered session supports location); the user taps it: the map screen shows, and its
 * map fragment hands it the map (getMapAsync).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {PlayServicesStandIn.class, KeyguardStandIn.class},
        instrumentedPackages = PlayServicesStandIn.PACKAGE)
public class MapStartTest {

    @Test
    public void theMapTabShowsTheMap() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        View root = start.activity().getWindow().getDecorView();
        MapFragment map = openMap(start);
        assertNotNull("the map screen", map);
        assertTrue(map.getView().isShown());
        assertNotNull("the map", map.googleMap);
        assertSame(map.getMapFragment(), map.getChildFragmentManager().findFragmentById(com.milalia.eptt.android.R.id.map));
        assertNotNull("the map view", start.find(root, "map"));
    }

    /** The user taps the map tab (its description; the tabs show icons): the map screen, once it has the map. */
    static MapFragment openMap(AppStart start) throws Exception {
        View root = start.activity().getWindow().getDecorView();
        start.await(() -> start.find(root, "Locations on the map") != null);
        start.run("click:Locations on the map");
        start.await(() -> map(start) != null && map(start).googleMap != null);
        return map(start);
    }

    /** The map screen among the activity's fragments (the tab pager's pages are the tab screen's children). */
    static MapFragment map(AppStart start) {
        return find(((FragmentActivity) start.activity()).getSupportFragmentManager());
    }

    private static MapFragment find(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            if (f instanceof MapFragment && f.isAdded()) {
                return (MapFragment) f;
            }
            if (f.isAdded()) {
                MapFragment inner = find(f.getChildFragmentManager());
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
