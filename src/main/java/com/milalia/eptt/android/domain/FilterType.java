package com.milalia.eptt.android.domain;

import androidx.annotation.Keep;

import entries.EnumEntryList;

@Keep
public enum FilterType {
    /**
     * ContactListUseCase.matchesFilter lets ALL_CONTACTS, and a null filter, match every entry.
     */
    ALL_CONTACTS,
    RADIO_CONTACTS,
    STANDARD_CONTACTS;

    private static final /* synthetic */ EnumEntryList $ENTRIES =
            kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

}
