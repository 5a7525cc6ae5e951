/*
 * States of the map's track-me button, passed along with each location update. LocationUseCase
 * only ever sends NORMAL.
 */
package com.milalia.eptt.android.googlemap.domain;

import androidx.annotation.Keep;

@Keep
public enum LocationUseCase$Listener$TrackMeButtonStateEnum {
    NORMAL,
    CENTER,
    TRACK;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
