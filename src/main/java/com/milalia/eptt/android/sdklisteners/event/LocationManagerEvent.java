package com.milalia.eptt.android.sdklisteners.event;

import W6.c_2;

import androidx.annotation.Keep;

@Keep
public abstract class LocationManagerEvent {

    /**
     * The marker argument is not stored, and the event holds no state.
     */
    public LocationManagerEvent(c_2 marker) {
        this();
    }

    private LocationManagerEvent() {}
}
