package location;

import android.location.Location;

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
     * Clears the bit given by getMask("HAS_VERTICAL_ACCURACY_MASK") in the byte field from getFieldsMaskField(), keeping the other bits.
     * Reflection failures come back as Errors, so callers need no throws clause.
     */
    public static void clearVerticalAccuracyBit(Location location) {
        try {
            Field flagsField = getFieldsMaskField();

            // clear the appropriate bit, and then save it back
            byte flags = flagsField.getByte(location);
            // ~ widens to int, and the compound assignment narrows back to byte, keeping the low 8
            // bits.
            flags &= ~(getMask("HAS_VERTICAL_ACCURACY_MASK"));
            flagsField.setByte(location, flags);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            IllegalAccessError error = new IllegalAccessError();
            error.initCause(e);
            throw error;
        }
    }

    /**
     * Clears the bit given by getMask("HAS_SPEED_ACCURACY_MASK"), leaving the rest of the byte as it was.
     */
    public static void clearSpeedAccuracyBit(Location location) {
        try {
            Field flagsField = getFieldsMaskField();

            // clear the appropriate bit, and then save it back
            byte flags = flagsField.getByte(location);
            flags &= ~(getMask("HAS_SPEED_ACCURACY_MASK"));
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
     * Clears the bit given by getMask("HAS_BEARING_ACCURACY_MASK"), with the same error mapping as the speed variant.
     */
    public static void clearBearingAccuracyBit(Location location) {
        try {
            Field flagsField = getFieldsMaskField();

            // clear the appropriate bit, and then save it back
            byte flags = flagsField.getByte(location);
            flags &= ~(getMask("HAS_BEARING_ACCURACY_MASK"));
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

    /** Location's private field mask (a byte on the releases that need these helpers). */
    private static Field getFieldsMaskField() throws NoSuchFieldException {
        Field field = Location.class.getDeclaredField("mFieldsMask");
        field.setAccessible(true);
        return field;
    }

    /** One of Location's private HAS_..._MASK constants. */
    private static int getMask(String name) throws NoSuchFieldException, IllegalAccessException {
        Field field = Location.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(null);
    }
}
