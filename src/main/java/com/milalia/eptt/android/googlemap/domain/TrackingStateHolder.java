/*
 * Tracks whether the map follows a position: NORMAL, STARTING or TRACKING, with an anchor
 * position. reset and markStarting set the anchor to a MAX_VALUE LatLng when no position is held.
 * A move counts only while TRACKING and only beyond 100 metres from the anchor. Both fields are
 * null until reset, markStarting, startTracking or the provider sets them.
 */
package com.milalia.eptt.android.googlemap.domain;

import com.google.android.gms.maps.model.LatLng;

import com.google.maps.android.SphericalUtil;

public final class TrackingStateHolder {
    public TrackingUseCase$State state;
    public LatLng position;

    public final boolean isStarting() {
        return this.state == TrackingUseCase$State.STARTING;
    }

    public final void reset() {
        this.state = TrackingUseCase$State.NORMAL;
        this.position = new LatLng(Double.MAX_VALUE, Double.MAX_VALUE);
    }

    public final void startTracking(final LatLng latLng) {
        this.state = TrackingUseCase$State.TRACKING;
        // The anchor is a copy, so later changes to the caller's object do not move it.
        this.position = new LatLng(latLng.latitude, latLng.longitude);
    }

    public final boolean hasMovedBeyondThreshold(final LatLng latLng) {
        // SphericalUtil returns metres, so 100.0 means a 100 m radius; in STARTING or NORMAL this
        // returns false.
        return this.state == TrackingUseCase$State.TRACKING && SphericalUtil.computeDistanceBetween(latLng, this.position) > 100.0;
    }

    public final void markStarting() {
        this.state = TrackingUseCase$State.STARTING;
        this.position = new LatLng(Double.MAX_VALUE, Double.MAX_VALUE);
    }
}
