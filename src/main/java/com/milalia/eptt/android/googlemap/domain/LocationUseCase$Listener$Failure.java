/*
 * Reasons location display can fail, each carrying the resource id of its message. LocationUseCase
 * reports INVALID_LAT_LON for a fix without valid coordinates, FK_REPORT_LOCATION_DISABLED when
 * the user cannot transmit, and OS_LOCATION_DISABLED when the location readiness check fails.
 */
package com.milalia.eptt.android.googlemap.domain;

import androidx.annotation.Keep;

@Keep
public enum LocationUseCase$Listener$Failure {
    INVALID_LAT_LON(2131886824),
    FK_REPORT_LOCATION_DISABLED(2131886762),
    OS_LOCATION_DISABLED(2131887096);

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    // String resource id of the text shown for this failure
    private final int uiText;

    LocationUseCase$Listener$Failure(int uiText) {
        this.uiText = uiText;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getUiText() {
        return this.uiText;
    }
}
