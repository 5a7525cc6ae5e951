/*
 * A participant's marker on the map, usable as a Google Maps cluster item. The drawn position
 * comes from the Android Location alocation, while validity comes from the LocationInfo location;
 * the two fields serve different checks. Equality, ordering and hash all rest on
 * participant.userId alone, so two pins for the same user are equal whatever their location or
 * flags.
 */
package com.milalia.eptt.android.googlemap.domain;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.milalia.eptt.android.common.ui.ParticipantDisplay;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.common.Participant;

import com.google.android.gms.maps.model.Marker;

public final class MapPin implements com.google.maps.android.clustering.ClusterItem, Comparable {
    public Location alocation;
    public final boolean clusterable = false;
    public final boolean hidden = false;
    public LocationInfo location;
    public Marker marker;
    public boolean selected;
    public boolean talking;
    public Participant participant = new Participant();

    public final LatLng getPosition() {
        Location location = this.alocation;
        // Without an Android location, the pin gets a LatLng built from Double.MAX_VALUE for both
        // coordinates instead of null.
        return location != null ? new LatLng(location.getLatitude(), location.getLongitude()) : new LatLng(Double.MAX_VALUE, Double.MAX_VALUE);
    }

    public final String getTitle() {
        return ParticipantDisplay.getDisplayName(this.participant);
    }

    /**
     * ClusterItem's marker description (nullable in the library): a pin carries none.
     */
    @Override
    public final String getSnippet() {
        return null;
    }

    // Talking pins rank above emergency pins, which rank above the rest
    public final Float getZIndex() {
        return this.talking ? 4.0F : this.participant.isEmergency ? 2.0F : 1.0F;
    }

    @Override
    public final int compareTo(Object o) {
        MapPin other = (MapPin) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(other, "other");
        int userId = this.participant.userId;
        int otherUserId = other.participant.userId;
        // Orders pins by ascending user id, in line with equals; for example, ids 3 and 9 give -1.
        // The values are compared rather than subtracted, so ids far apart in sign cannot overflow
        // the result.
        return userId < otherUserId ? -1 : userId == otherUserId ? 0 : 1;
    }

    /**
     * A pin is valid only when a LocationInfo is present and both the longitude and latitude bits
     * are set in its valid mask. alocation is not consulted.
     */
    public final boolean hasValidLocation() {
        LocationInfo locationInfo = this.location;
        if (locationInfo != null) {
            int valid = locationInfo.valid;
            if ((valid & LocationInfo.IS_VALID_LONGITUDE) == LocationInfo.IS_VALID_LONGITUDE
                    && (valid & LocationInfo.IS_VALID_LATITUDE) == LocationInfo.IS_VALID_LATITUDE) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality ignores location, selection and marker, matching hashCode, so a map or set
        // keyed by pins holds one pin per user id.
        return o instanceof MapPin && this.participant.userId == ((MapPin) o).participant.userId;
    }

    @Override
    public final int hashCode() {
        return this.participant.userId;
    }

    @Override
    public final String toString() {
        Participant participant = this.participant;
        LocationInfo locationInfo = this.location;
        Location location = this.alocation;
        boolean selected = this.selected;
        boolean talking = this.talking;
        Marker mapMarker = this.marker;
        StringBuilder builder = new StringBuilder("MapPin(p=");
        builder.append(participant);
        builder.append(", location=");
        builder.append(locationInfo);
        builder.append(", alocation=");
        builder.append(location);
        builder.append(", selected=");
        builder.append(selected);
        builder.append(", hidden=");
        builder.append(this.hidden);
        builder.append(", clusterable=");
        builder.append(this.clusterable);
        builder.append(", talking=");
        builder.append(talking);
        builder.append(", marker=");
        builder.append(mapMarker);
        builder.append(")");
        return builder.toString();
    }

    /** A pin is ready to be shown once its participant has a valid fix. */
    public final boolean isReady() {
        return hasValidLocation();
    }
}
