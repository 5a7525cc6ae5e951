// Stand-in for the Google Maps SDK (not served by any registry here): plain model/camera/marker
// state and callbacks so the map screens' own code runs; nothing is drawn.
package com.google.android.gms.maps;

import android.location.Location;

/** Stands in for com.google.android.gms.maps.LocationSource: where the my-location layer gets its fixes. */
public interface LocationSource {
    /** Receives the fixes of an activated source. */
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
