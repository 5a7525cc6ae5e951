// Stand-in for android-maps-utils (not served by any registry here): its spherical geometry
// helper, with only the distance the map code measures.
package com.google.maps.android;

import com.google.android.gms.maps.model.LatLng;

/** Stands in for com.google.maps.android.SphericalUtil. */
public final class SphericalUtil {
    /** Mean Earth radius in metres, as the library uses it. */
    static final double EARTH_RADIUS = 6371009.0d;

    private SphericalUtil() {
    }

    /** Great-circle distance in metres between two positions (haversine). */
    public static double computeDistanceBetween(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude), lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2.0d * Math.asin(Math.min(1.0d, Math.sqrt(h))) * EARTH_RADIUS;
    }
}
