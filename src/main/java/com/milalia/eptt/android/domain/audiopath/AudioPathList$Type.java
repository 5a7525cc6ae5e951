package com.milalia.eptt.android.domain.audiopath;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Type that will denote different types of audio path lists.
 */
@Keep
public enum AudioPathList$Type {
    /**
     * ACTIVE and AVAILABLE ordinals key the path groups in AudioPathUseCase; UNINITIALIZED has no
     * group there.
     */
    ACTIVE,
    AVAILABLE,
    UNINITIALIZED,
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Returns the entries of this enum.
     */
    @NonNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
