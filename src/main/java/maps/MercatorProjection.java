/*
 * Converts between latitude/longitude and points on a square world of side worldSize using the
 * spherical Mercator projection. toWorldPoint and toLatLng are inverses of each other.
 */
package maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.geometry.Point;

public final class MercatorProjection {
    public final double worldSize;

    public MercatorProjection(double worldSize) {
        this.worldSize = worldSize;
    }

    public final LatLng toLatLng(Point audioPathHolder) {
        double x = audioPathHolder.x;
        double d = this.worldSize;
        double latLongToPixelYNormalizedFactor = 0.5d - (audioPathHolder.y / d);
        // Example: a point at (worldSize/2, worldSize/2) gives a factor of 0, so atan(1)*2 is 90
        // degrees, latitude is 0 and longitude is 0.
        return new LatLng(90.0d - (Math.toDegrees(Math.atan(Math.exp((-latLongToPixelYNormalizedFactor) * 2.0d * 3.141592653589793d)) * 2.0d)), ((x / d) - 0.5d) * 360.0d);
    }

    public final Point toWorldPoint(LatLng latLng) {
        double d = latLng.longitude;
        double d2 = this.worldSize;
        // Latitude 0 makes the log 0, so y is worldSize/2. Higher latitudes give smaller y, so
        // north is at the top.
        double d3 = ((0.5d * Math.log((Math.sin(Math.toRadians(latLng.latitude)) + 1.0d) / (1.0d - Math.sin(Math.toRadians(latLng.latitude)))) / (-6.283185307179586d)) + 0.5d) * d2;
        return new Point(((d / 360.0d) + 0.5d) * d2, d3);
    }
}
