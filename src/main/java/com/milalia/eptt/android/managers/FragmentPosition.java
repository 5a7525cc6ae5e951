package com.milalia.eptt.android.managers;

import androidx.annotation.Keep;

/**
 * Kept by name. getEntries lists all constants in declaration order.
 */
@Keep
public enum FragmentPosition {
    CONTACTS,
    CHANNEL,
    MESSAGE,
    MAP,
    RECENT;

    private static final P6.a_2 $ENTRIES = kotlin.enums.a_2.a(values());

    public static P6.a_2 getEntries() {
        return $ENTRIES;
    }
}
