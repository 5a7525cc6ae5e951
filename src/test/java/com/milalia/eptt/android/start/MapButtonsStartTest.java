package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.googlemap.domain.LocationUseCase$Listener$TrackMeButtonStateEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * On the map screen, after the user has moved the map away from where the handset is, the
 * track-me button of the map buttons (MapButtonsFragment, a panel of the map layout) turns
 * tracking on and brings the map back to the handset's own position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi",
        shadows = {PlayServicesStandIn.class, PlayServicesLocationStandIn.class, KeyguardStandIn.class},
        instrumentedPackages = {PlayServicesStandIn.PACKAGE, PlayServicesLocationStandIn.PACKAGE})
public class MapButtonsStartTest {

    @Test
    public void trackMeCentresTheMapOnTheHandset() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        View root = start.activity().getWindow().getDecorView();
        MapFragment map = MapStartTest.openMap(start);
        MapMarkersStartTest.deliverHandsetFix(start);
        start.await(() -> map.mapViewModel.controller.hasInitialLocation() && start.find(root, "Track me") != null);
        // The user moves the map elsewhere.
        map.googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(48.0, 2.0)));
        start.run("click:Track me");
        start.await(() -> Math.abs(map.googleMap.getCameraPosition().target.latitude - 51.5) < 1e-6);
        assertEquals(LocationUseCase$Listener$TrackMeButtonStateEnum.TRACK, map.mapViewModel.trackMeState.getValue());
        assertEquals(-0.12, map.googleMap.getCameraPosition().target.longitude, 1e-6);
    }
}
