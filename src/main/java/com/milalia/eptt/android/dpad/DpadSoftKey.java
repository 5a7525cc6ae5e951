/*
 * The three soft key positions; KyoceraSoftKeyManager maps key indexes SK1, CSK and SK2 to LEFT,
 * CENTER and RIGHT.
 */
package com.milalia.eptt.android.dpad;

import androidx.annotation.Keep;

@Keep
public enum DpadSoftKey {
    LEFT,
    CENTER,
    RIGHT;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
