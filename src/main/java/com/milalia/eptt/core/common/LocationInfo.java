package com.milalia.eptt.core.common;

import java.util.Locale;

/**
 * A position as the signalling and the location web service carry it: latitude and longitude
 * in millionths of a degree, altitude, heading, speed (quarter units) and accuracy as coded
 * values, the epoch-seconds timestamp, and {@link #valid}, a mask of the fields that hold
 * values.
 */
public class LocationInfo {
    public static final int IS_VALID_LATITUDE = 1;
    public static final int IS_VALID_LONGITUDE = 2;
    public static final int IS_VALID_ALTITUDE = 4;
    public static final int IS_VALID_HEADING = 8;
    public static final int IS_VALID_SPEED = 16;
    public static final int IS_VALID_ACCURACY = 32;

    public int valid;
    public int latitude;
    public int longitude;
    public int altitude;
    public int heading;
    public int speed;
    public int accuracy;
    public int timestamp;

    /** The fields as one comma-separated line: valid, latitude, longitude, ..., timestamp. */
    public String getCsvString() {
        return String.format(Locale.US, "%d,%d,%d,%d,%d,%d,%d,%d", valid, latitude, longitude, altitude,
                heading, speed, accuracy, timestamp);
    }

    @Override
    public String toString() {
        return "LocationInfo{" + getCsvString() + "}";
    }
}
