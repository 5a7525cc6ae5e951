package com.milalia.eptt.android.domain;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

@Keep
public enum RecordingPlaybackState$States {
    STOPPED,
    PLAYING,
    PAUSED;

    /**
     * Entries keep declaration order: STOPPED, PLAYING, PAUSED.
     */
    private static final /* synthetic */ EnumEntries $ENTRIES =
            kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
