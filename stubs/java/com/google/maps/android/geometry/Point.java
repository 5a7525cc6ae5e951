// Stand-in for android-maps-utils (not served by any registry here): its geometry Point.
package com.google.maps.android.geometry;

/** Stands in for com.google.maps.android.geometry.Point: a point in world (projected) space. */
public class Point {
    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "Point{x=" + x + ", y=" + y + "}";
    }
}
