/*
 * Five tab positions in declaration order, CONTACTS through RECENT; ordinals follow that order,
 * and getEntries returns the cached list in it.
 */
package com.milalia.eptt.android.managers;

import kotlin.enums.EnumEntries;
import androidx.annotation.Keep;

@Keep
public enum FragmentPosition {
    CONTACTS,
    CHANNEL,
    MESSAGE,
    MAP,
    RECENT;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
