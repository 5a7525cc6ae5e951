/*
 * Stateless base type for location manager events; its public constructor ignores the marker
 * argument entirely.
 */
package com.milalia.eptt.android.sdklisteners.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.annotation.Keep;

@Keep
public abstract class LocationManagerEvent {

    public LocationManagerEvent(DefaultConstructorMarker marker) {
        this();
    }

    private LocationManagerEvent() {}
}
