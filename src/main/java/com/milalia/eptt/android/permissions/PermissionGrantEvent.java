package com.milalia.eptt.android.permissions;

import app.core.PermissionEvent;

/**
 * A permission was granted: the event on the permission event flow that screens waiting for that
 * permission act on (the image picker opens the camera or loads the images once READ_MEDIA_IMAGES
 * is granted). {@link #pie} is the granted permission.
 */
public final class PermissionGrantEvent extends PermissionEvent {
    public final PermissionIdEnum pie;

    public PermissionGrantEvent(PermissionIdEnum pie) {
        this.pie = pie;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof PermissionGrantEvent && ((PermissionGrantEvent) obj).pie == pie);
    }

    @Override
    public int hashCode() {
        return pie == null ? 0 : pie.hashCode();
    }

    @Override
    public String toString() {
        return "PermissionGrantEvent(pie=" + pie + ")";
    }
}
