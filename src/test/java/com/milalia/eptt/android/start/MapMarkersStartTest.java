package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.milalia.eptt.android.fragment.MapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * On the map, the contacts whose positions the server reports (the location web service's
 * answer to the map's request for all contacts) show as markers with their names at those
 * positions: Bob from the server's data, Erin where her handset last reported. The map draws the
 * contexts' pins only once it knows the handset's own position (the first fix, which Play services'
 * fused provider delivers, centres it); the pins are drawn when the map is shown again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi",
        shadows = {PlayServicesStandIn.class, PlayServicesLocationStandIn.class, KeyguardStandIn.class},
        instrumentedPackages = {PlayServicesStandIn.PACKAGE, PlayServicesLocationStandIn.PACKAGE})
public class MapMarkersStartTest {

    @Test
    public void theContactsPositionsShowAsMarkers() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.server().setLocation(105, 48.858370, 2.294481);
        start.activate();
        MapStartTest.openMap(start);
        // The handset's own fix (the map centres on it before it draws the contexts' pins).
        deliverHandsetFix(start);
        start.await(() -> MapStartTest.map(start).mapViewModel.controller.hasInitialLocation());
        // The map draws the contexts' pins when it is shown again (the first fix only centres it,
        // and results only move the camera), so it is shown again until the positions it asked
        // for (again every minute) are drawn.
        for (int i = 0; i < 4 && !shown(start); i++) {
            start.run("click:Your contacts");
            start.run("click:Locations on the map");
            start.await(() -> shown(start));
        }
        Map<String, Marker> markers = markers(start);
        assertPosition(new LatLng(51.500729, -0.124625), markers.get("Bob Brown"));
        assertPosition(new LatLng(48.858370, 2.294481), markers.get("Erin Evans"));
    }

    private static boolean shown(AppStart start) {
        Map<String, Marker> markers = markers(start);
        return markers.containsKey("Bob Brown") && markers.containsKey("Erin Evans");
    }

    private static Map<String, Marker> markers(AppStart start) {
        Map<String, Marker> byTitle = new HashMap<>();
        MapFragment map = MapStartTest.map(start);
        if (map != null && map.googleMap != null) {
            for (Marker m : map.googleMap.getMarkers()) {
                byTitle.put(m.getTitle(), m);
            }
        }
        return byTitle;
    }

    private static void assertPosition(LatLng expected, Marker marker) {
        assertNotNull("the marker", marker);
        assertEquals(expected.latitude, marker.getPosition().latitude, 1e-6);
        assertEquals(expected.longitude, marker.getPosition().longitude, 1e-6);
    }

    /** The device's fused provider, once the app asks it, gives the handset's fix (51.5, -0.12). */
    static void deliverHandsetFix(AppStart start) throws Exception {
        start.await(PlayServicesLocationStandIn::requested);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.12);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        PlayServicesLocationStandIn.deliver(fix);
    }
}
