// Stand-in for the Google Maps SDK (not served by any registry here): plain model/camera/marker
// state and callbacks so the map screens' own code runs; nothing is drawn.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Stands in for com.google.android.gms.maps.model.BitmapDescriptor: keeps the marker image. */
public final class BitmapDescriptor {
    public final Bitmap bitmap;
    public final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
