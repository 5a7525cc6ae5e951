/*
 * Map display modes, NONE, standard, satellite and terrain; getEntries returns them in declaration
 * order.
 */
package com.milalia.eptt.android.googlemap.domain;

import androidx.annotation.Keep;

@Keep
public enum MapView$Mode {
    NONE,
    STANDARD,
    SATELLITE,
    TERRAIN;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
