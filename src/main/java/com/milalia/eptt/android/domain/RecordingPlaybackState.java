package com.milalia.eptt.android.domain;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

/**
 * The playback state of a call recording. The states are the ones of the flat file
 * RecordingPlaybackState$States.java, held here as the nested enum that callers name
 * (RecordingPlaybackState.States).
 */
public final class RecordingPlaybackState {
    private RecordingPlaybackState() {
    }

    @Keep
    public enum States {
        STOPPED,
        PLAYING,
        PAUSED;

        /**
         * Entries keep declaration order: STOPPED, PLAYING, PAUSED.
         */
        private static final /* synthetic */ EnumEntries<States> $ENTRIES =
                kotlin.enums.EnumEntriesKt.enumEntries(values());

        public static EnumEntries<States> getEntries() {
            return $ENTRIES;
        }
    }
}
