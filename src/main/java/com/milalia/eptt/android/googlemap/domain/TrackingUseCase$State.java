package com.milalia.eptt.android.googlemap.domain;

import androidx.annotation.Keep;

/**
 * Package-private tracking states. STARTING lies between NORMAL and TRACKING.
 */
@Keep
enum TrackingUseCase$State {
    NORMAL,
    STARTING,
    TRACKING;

    private static final P6.a_2 $ENTRIES = kotlin.enums.a_2.a(values());

    public static P6.a_2 getEntries() {
        return $ENTRIES;
    }
}
