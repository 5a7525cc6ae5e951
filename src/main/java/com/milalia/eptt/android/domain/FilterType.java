/*
 * Contact list filter choices applied by ContactListUseCase.matchesFilter: every entry, only
 * entries with a network, or only entries without one.
 */
package com.milalia.eptt.android.domain;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

@Keep
public enum FilterType {
    ALL_CONTACTS,
    RADIO_CONTACTS,
    STANDARD_CONTACTS;

    private static final /* synthetic */ EnumEntries $ENTRIES =
            kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
