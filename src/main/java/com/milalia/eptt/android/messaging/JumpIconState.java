/*
 * Two-valued state of a jump icon, SHOW or HIDDEN. getEntries returns a list built once from
 * values().
 */
package com.milalia.eptt.android.messaging;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum JumpIconState {
    SHOW,
    HIDDEN;

    private static final EnumEntries<JumpIconState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<JumpIconState> getEntries() {
        return $ENTRIES;
    }
}
