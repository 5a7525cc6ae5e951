package maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.geometry.Point;

import org.junit.Test;

/** The projection the map clustering uses to place a position in world space and back. */
public class MercatorProjectionTest {
    private final MercatorProjection projection = new MercatorProjection(256.0d);

    @Test
    public void worldPointRoundTripsToTheSamePosition() {
        LatLng oslo = new LatLng(59.9139d, 10.7522d);
        Point p = projection.toWorldPoint(oslo);
        // north of the equator lies in the upper half, east of Greenwich in the right half
        assertTrue(p.y < 128.0d);
        assertTrue(p.x > 128.0d);
        LatLng back = projection.toLatLng(p);
        assertEquals(oslo.latitude, back.latitude, 1e-9);
        assertEquals(oslo.longitude, back.longitude, 1e-9);
        Point centre = projection.toWorldPoint(new LatLng(0.0d, 0.0d));
        assertEquals(128.0d, centre.x, 1e-9);
        assertEquals(128.0d, centre.y, 1e-9);
    }
}
