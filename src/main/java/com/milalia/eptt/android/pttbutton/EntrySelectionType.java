/*
 * Kinds of PTT selection. PttButtonUseCase.getUiState branches on their ordinals, so reordering
 * these constants changes which button look each one gets.
 */
package com.milalia.eptt.android.pttbutton;

import kotlin.enums.EnumEntries;

import androidx.annotation.Keep;

@Keep
public enum EntrySelectionType {
    ADHOC,
    GROUP,
    LISTEN_ONLY,
    REMOTE,
    NONE,
    ALERT;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
