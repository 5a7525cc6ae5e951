package com.milalia.eptt.core.platform;

import com.milalia.eptt.core.common.LocationInfo;

/**
 * Takes the positions the platform's location source delivers. The source calls
 * {@link #onLocationUpdate}; a listener implements either that or {@link #onLocationChanged},
 * which the default {@link #onLocationUpdate} hands the position to.
 */
public interface LocationListener {
    default void onLocationUpdate(LocationInfo info) {
        onLocationChanged(info);
    }

    default void onLocationChanged(LocationInfo info) {
    }
}
