package com.milalia.eptt.android.common.ui;

/**
 * Holds the display settings in force for the list rows. It stays null until something sets one.
 */
public final class DisplayDefaults {

    /** The current display settings; null while none are set. */
    public static DisplayConfig config;

    private DisplayDefaults() {
    }
}
