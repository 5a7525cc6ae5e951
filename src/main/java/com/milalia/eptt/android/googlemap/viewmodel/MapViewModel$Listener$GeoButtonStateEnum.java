package com.milalia.eptt.android.googlemap.viewmodel;

import androidx.annotation.Keep;

/**
 * State of the map's locate (globe) button: normal, selected (following), or disabled.
 */
@Keep
public enum MapViewModel$Listener$GeoButtonStateEnum {
    NORMAL,
    SELECTED,
    DISABLED;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
