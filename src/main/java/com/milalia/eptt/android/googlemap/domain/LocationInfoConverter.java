/*
 * Converts the app's LocationInfo records into an android.location.Location for map code, or into
 * a fresh NamedLocationInfo copy. Both static methods return null for null input and stamp the
 * result with the current clock instead of the source's own time. When the input is a
 * NamedLocationInfo, its identity travels along: into the Location's provider string in the first
 * case, and into the copied user and group fields in the second.
 */
package com.milalia.eptt.android.googlemap.domain;

import android.location.Location;

import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.common.NamedLocationInfo;

import app.map2.MapUtils;

import java.util.Arrays;

public abstract class LocationInfoConverter {
    /**
     * The provider name is "self" for a plain LocationInfo and "username:userId" for a named one;
     * for example, username "ann" with id 7 gives "ann:7". MapUtils.applyLocationInfo fills in the
     * coordinates.
     */
    public static Location toAndroidLocation(LocationInfo locationInfo) {
        Location location;
        if (locationInfo != null) {
            String str = "self";
            if (locationInfo instanceof NamedLocationInfo) {
                NamedLocationInfo namedLocationInfo = (NamedLocationInfo) locationInfo;
                str = namedLocationInfo.username + ":" + namedLocationInfo.userId;
            }
            location = new Location(str);
            MapUtils.applyLocationInfo(location, locationInfo);
            // setTime runs after applyLocationInfo, so any time that call set is replaced with
            // now.
            location.setTime(System.currentTimeMillis());
        } else {
            location = null;
        }
        return location;
    }

    public static NamedLocationInfo toNamedLocationInfo(LocationInfo locationInfo) {
        NamedLocationInfo namedLocationInfo;
        if (locationInfo != null) {
            namedLocationInfo = new NamedLocationInfo();
            if (locationInfo instanceof NamedLocationInfo) {
                NamedLocationInfo namedLocationInfo2 = (NamedLocationInfo) locationInfo;
                namedLocationInfo.userId = namedLocationInfo2.userId;
                namedLocationInfo.username = namedLocationInfo2.username;
                namedLocationInfo.customer = namedLocationInfo2.customer;
                int[] gids = namedLocationInfo2.gids;
                if (gids != null) {
                    // The group id array is copied, so later changes to the source's gids don't
                    // reach the copy. A null array leaves the copy's gids as the new object had
                    // them.
                    int[] gidsCopy = Arrays.copyOf(gids, gids.length);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(gidsCopy, "copyOf(...)");
                    namedLocationInfo.gids = gidsCopy;
                }
            }
            namedLocationInfo.valid = locationInfo.valid;
            namedLocationInfo.latitude = locationInfo.latitude;
            namedLocationInfo.longitude = locationInfo.longitude;
            namedLocationInfo.altitude = locationInfo.altitude;
            namedLocationInfo.heading = locationInfo.heading;
            namedLocationInfo.speed = locationInfo.speed;
            namedLocationInfo.valid = locationInfo.valid;
            namedLocationInfo.accuracy = locationInfo.accuracy;
            // The timestamp is whole seconds since the epoch, cast to int. The source's own
            // timestamp is not carried over.
            namedLocationInfo.timestamp = (int) (System.currentTimeMillis() / 1000L);
        } else {
            namedLocationInfo = null;
        }
        return namedLocationInfo;
    }
}
