package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.milalia.eptt.android.fragment.MapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * On the map screen the user changes the map's configuration with its map type buttons
 * (MapConfigurationFragment, a panel of the map layout): the map turns to satellite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {PlayServicesStandIn.class, KeyguardStandIn.class},
        instrumentedPackages = PlayServicesStandIn.PACKAGE)
public class MapConfigurationStartTest {

    @Test
    public void theUserTurnsTheMapToSatellite() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        View root = start.activity().getWindow().getDecorView();
        MapFragment map = MapStartTest.openMap(start);
        start.await(() -> start.find(root, "Satellite") != null);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.googleMap.getMapType());
        start.run("click:Satellite");
        start.await(() -> map.googleMap.getMapType() == GoogleMap.MAP_TYPE_SATELLITE);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.googleMap.getMapType());
    }
}
