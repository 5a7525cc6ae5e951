// Stand-in for the Google Maps SDK (not served by any registry here): plain model/camera/marker
// state and callbacks so the map screens' own code runs; nothing is drawn.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stands in for com.google.android.gms.maps.Projection: the region the camera shows, worked out
 * with the Web Mercator tiling the SDK uses (256 px per tile, 2^zoom tiles across) for a map view
 * of the stand-in's nominal size (there is no real view to measure). No tilt or bearing.
 */
public final class Projection {
    /** The nominal map view size in pixels. */
    public static final int VIEW_WIDTH_PX = 1080, VIEW_HEIGHT_PX = 1920;

    private final CameraPosition camera;

    Projection(CameraPosition camera) {
        this.camera = camera;
    }

    public VisibleRegion getVisibleRegion() {
        double worldPx = 256.0d * Math.pow(2.0d, camera.zoom);
        double cx = (camera.target.longitude + 180.0d) / 360.0d * worldPx;
        double sin = Math.sin(Math.toRadians(camera.target.latitude));
        double cy = (0.5d - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldPx;
        double west = toLng(cx - VIEW_WIDTH_PX / 2.0d, worldPx), east = toLng(cx + VIEW_WIDTH_PX / 2.0d, worldPx);
        double north = toLat(Math.max(0, cy - VIEW_HEIGHT_PX / 2.0d), worldPx);
        double south = toLat(Math.min(worldPx, cy + VIEW_HEIGHT_PX / 2.0d), worldPx);
        LatLng nearLeft = new LatLng(south, west), nearRight = new LatLng(south, east);
        LatLng farLeft = new LatLng(north, west), farRight = new LatLng(north, east);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    private static double toLng(double x, double worldPx) {
        if (x >= worldPx) return 180.0d;
        if (x <= 0) return -180.0d;
        return x / worldPx * 360.0d - 180.0d;
    }

    private static double toLat(double y, double worldPx) {
        double n = Math.PI - 2.0d * Math.PI * y / worldPx;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
