package location;

import android.location.Location;

import com.bumptech.glide.d_2;

import java.lang.reflect.Field;

/** Helper class to expose newer APIs from {@link Location}. */
public abstract class LocationAccuracy {

    /**
     * Each wrapper calls Location directly, so it needs a platform level that has these methods
     * (API 26 and up).
     */
    public static boolean hasSpeedAccuracy(Location location) {
        return location.hasSpeedAccuracy();
    }

    public static boolean hasBearingAccuracy(Location location) {
        return location.hasBearingAccuracy();
    }

    public static boolean hasVerticalAccuracy(Location location) {
        return location.hasVerticalAccuracy();
    }

    public static float getSpeedAccuracy(Location location) {
        return location.getSpeedAccuracyMetersPerSecond();
    }

    public static float getBearingAccuracy(Location location) {
        return location.getBearingAccuracyDegrees();
    }

    public static float getVerticalAccuracy(Location location) {
        return location.getVerticalAccuracyMeters();
    }

    public static void setSpeedAccuracy(Location location, float speedAccuracy) {
        location.setSpeedAccuracyMetersPerSecond(speedAccuracy);
    }

    public static void setBearingAccuracy(Location location, float bearingAccuracy) {
        location.setBearingAccuracyDegrees(bearingAccuracy);
    }

    public static void setVerticalAccuracy(Location location, float verticalAccuracy) {
        location.setVerticalAccuracyMeters(verticalAccuracy);
    }

    /**
     * Clears the bit given by d_2.t() in the byte field from d_2.q(), keeping the other bits.
     * Reflection failures come back as Errors, so callers need no throws clause.
     */
    public static void clearVerticalAccuracyBit(Location location) {
        try {
            Field flagsField = d_2.q();

            // clear the appropriate bit, and then save it back
            byte flags = flagsField.getByte(location);
            // ~ widens to int, and the compound assignment narrows back to byte, keeping the low 8
            // bits.
            flags &= ~(d_2.t());
            flagsField.setByte(location, flags);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            IllegalAccessError error = new IllegalAccessError();
            error.initCause(e);
            throw error;
        }
    }

    /**
     * Clears the bit given by d_2.s(), leaving the rest of the byte as it was.
     */
    public static void clearSpeedAccuracyBit(Location location) {
        try {
            Field flagsField = d_2.q();

            // clear the appropriate bit, and then save it back
            byte flags = flagsField.getByte(location);
            flags &= ~(d_2.s());
            flagsField.setByte(location, flags);
        } catch (NoSuchFieldException e) {
            NoSuchFieldError error = new NoSuchFieldError();
            error.initCause(e);
            throw error;
        } catch (IllegalAccessException e) {
            IllegalAccessError error = new IllegalAccessError();
            error.initCause(e);
            throw error;
        }
    }

    /**
     * Clears the bit given by d_2.r(), with the same error mapping as the speed variant.
     */
    public static void clearBearingAccuracyBit(Location location) {
        try {
            Field flagsField = d_2.q();

            // clear the appropriate bit, and then save it back
            byte flags = flagsField.getByte(location);
            flags &= ~(d_2.r());
            flagsField.setByte(location, flags);
        } catch (NoSuchFieldException e) {
            NoSuchFieldError error = new NoSuchFieldError();
            error.initCause(e);
            throw error;
        } catch (IllegalAccessException e) {
            IllegalAccessError error = new IllegalAccessError();
            error.initCause(e);
            throw error;
        }
    }
}
