/*
 * Package-private states of location tracking: normal, starting and tracking, listed in that order
 * by getEntries.
 */
package com.milalia.eptt.android.googlemap.domain;

import androidx.annotation.Keep;

@Keep
enum TrackingUseCase$State {
    NORMAL,
    STARTING,
    TRACKING;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
