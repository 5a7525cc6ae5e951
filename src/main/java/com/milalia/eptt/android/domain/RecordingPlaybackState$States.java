/*
 * Playback states of a recording: stopped, playing or paused. getEntries returns the shared
 * $ENTRIES list, built once from values() when the class loads.
 */
package com.milalia.eptt.android.domain;

import androidx.annotation.Keep;

import entries.EnumEntryList;

@Keep
public enum RecordingPlaybackState$States {
    STOPPED,
    PLAYING,
    PAUSED;

    private static final /* synthetic */ EnumEntryList $ENTRIES =
            kotlin.enums.a_2.a(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

}
