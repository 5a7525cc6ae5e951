package com.milalia.eptt.android.googlemap.viewmodel;

import androidx.annotation.Keep;

/**
 * The map's border highlight: none, a call is up, or someone is talking.
 */
@Keep
public enum MapViewModel$Listener$BorderStateEnum {
    NONE,
    CALL,
    TALKING;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
