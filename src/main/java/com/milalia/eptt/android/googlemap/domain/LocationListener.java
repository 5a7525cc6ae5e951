/*
 * Callbacks a map view receives from location handling: failures, a cleared location, a new fix
 * together with its track-me button state, and real-time tracking being switched on or off.
 */
package com.milalia.eptt.android.googlemap.domain;

import com.milalia.eptt.core.common.LocationInfo;

public interface LocationListener {
    void onFailure(LocationUseCase$Listener$Failure payload);

    void onLocationCleared();

    void onLocationUpdated(LocationInfo location, LocationUseCase$Listener$TrackMeButtonStateEnum trackMeButtonState);

    void onRealTimeTrackingChanged(boolean enabled);
}
