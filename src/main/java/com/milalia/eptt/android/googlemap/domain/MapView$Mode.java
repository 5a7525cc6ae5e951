package com.milalia.eptt.android.googlemap.domain;

import androidx.annotation.Keep;

/**
 * Map display modes. The declaration order fixes each constant's ordinal, with NONE first.
 */
@Keep
public enum MapView$Mode {
    NONE,
    STANDARD,
    SATELLITE,
    TERRAIN;

    private static final P6.a_2 $ENTRIES = kotlin.enums.a_2.a(values());

    public static P6.a_2 getEntries() {
        return $ENTRIES;
    }
}
