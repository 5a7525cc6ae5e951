package com.milalia.eptt.android.adapter;

import androidx.annotation.Keep;

import P6.a_2;

@Keep
public enum ContactListAdapter$ViewType {
    DIVIDER,
    SEARCH_RESULT,
    CONTACT_ENTRY,
    UNKNOWN;

    /**
     * Built once from values(), so entries follow declaration order; reordering constants changes
     * their ordinals.
     */
    private static final a_2 $ENTRIES = kotlin.enums.a_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
