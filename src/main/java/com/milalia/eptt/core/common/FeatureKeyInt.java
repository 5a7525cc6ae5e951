package com.milalia.eptt.core.common;

/**
 * Numeric feature values of the configuration (Configuration.featureKeyInts), by index.
 */
public final class FeatureKeyInt {
    /** The default participant view (0). */
    public static final int FKI_DEFAULT_PARTICIPANT_VIEW = 0;
    /** Message purge age in hours, 0 or less for none (4). */
    public static final int FKI_MESSAGE_PURGE_HOURS = 4;
    /** The core log filter mask (5). */
    public static final int FKI_LOG_FILTER = 5;
    /** Call recording: positive when calls are recorded (6). */
    public static final int FKI_CALL_RECORDING = 6;

    public static final int NUM_FEATURE_KEY_INTS = 7;

    private FeatureKeyInt() {
    }

    public static String getName(int fki) {
        switch (fki) {
            case FKI_DEFAULT_PARTICIPANT_VIEW: return "FKI_DEFAULT_PARTICIPANT_VIEW";
            case FKI_MESSAGE_PURGE_HOURS: return "FKI_MESSAGE_PURGE_HOURS";
            case FKI_LOG_FILTER: return "FKI_LOG_FILTER";
            case FKI_CALL_RECORDING: return "FKI_CALL_RECORDING";
            default: return fki < NUM_FEATURE_KEY_INTS ? "FKI_" + fki : "FKI_UNKNOWN";
        }
    }
}
