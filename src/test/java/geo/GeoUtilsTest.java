/*
 * Checks the great-circle distance in kilometres between two LatLng points.
 */
package geo;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

/** Map distances are great-circle distances in kilometres. */
public class GeoUtilsTest {

    @Test
    public void oneDegreeOfLatitudeIsAboutOneHundredElevenKilometres() {
        // One degree north from the origin gives about 111.19 km, within 0.05; identical points
        // give zero.
        assertEquals(111.19, GeoUtils.distanceBetween(new LatLng(0, 0), new LatLng(1, 0)), 0.05);
        assertEquals(0.0, GeoUtils.distanceBetween(new LatLng(47.5, 8.5), new LatLng(47.5, 8.5)), 1e-9);
    }
}
