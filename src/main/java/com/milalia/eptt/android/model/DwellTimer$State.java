/*
 * Names the four states a dwell timer moves through. getEntries returns them as a list in
 * declaration order, built once.
 */
package com.milalia.eptt.android.model;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * DwellTimer state.
 */
@Keep
public enum DwellTimer$State {

    CREATED, DWELLING, PAUSE, EXPIRED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
