package com.milalia.eptt.android.domain;

import androidx.annotation.Keep;

import entries.EnumEntryList;

@Keep
public enum OnlineState {
    ONLINE,
    OFFLINE,
    DEFAULT;

    private static final /* synthetic */ EnumEntryList $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
