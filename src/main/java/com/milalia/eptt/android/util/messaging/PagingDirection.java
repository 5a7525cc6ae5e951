/*
 * Paging direction, UP or DOWN; @Keep preserves the names under shrinking, and getEntries returns
 * one list built from values() at class load.
 */
package com.milalia.eptt.android.util.messaging;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum PagingDirection {
    UP, DOWN;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
