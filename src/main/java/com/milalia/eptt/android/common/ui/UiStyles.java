package com.milalia.eptt.android.common.ui;

/**
 * Holds the UI style in force for the whole app. It stays null until something sets one.
 */
public final class UiStyles {

    /** The current UI style; null while none is set. */
    public static UiStyle current;

    private UiStyles() {
    }
}
