package com.milalia.eptt.android.googlemap.viewmodel;

import androidx.annotation.Keep;

/**
 * State of the map's show-all button: show every pin, show the pins around the talker, or disabled.
 */
@Keep
public enum MapViewModel$Listener$ShowAllButtonStateEnum {
    SHOW_ALL,
    SHOW_ALL_TALKER,
    DISABLED;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
