package com.milalia.eptt.android.googlemap.domain;

import androidx.annotation.Keep;

/**
 * Track-me button state that is passed along with each location update.
 */
@Keep
public enum LocationUseCase$Listener$TrackMeButtonStateEnum {
    NORMAL,
    CENTER,
    TRACK;

    private static final P6.a_2 $ENTRIES = kotlin.enums.a_2.a(values());

    public static P6.a_2 getEntries() {
        return $ENTRIES;
    }
}
