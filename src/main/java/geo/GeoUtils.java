package geo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

/** Distances on the map, in kilometres. */
public final class GeoUtils {
    private GeoUtils() {
    }

    /** The great-circle distance between two points, in kilometres. */
    public static double distanceBetween(LatLng from, LatLng to) {
        return SphericalUtil.computeDistanceBetween(from, to) / 1000.0;
    }
}
