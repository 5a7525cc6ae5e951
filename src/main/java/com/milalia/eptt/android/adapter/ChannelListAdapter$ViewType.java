/*
 * Lists the three row kinds of the channel list, kept by @Keep, with getEntries returning a cached
 * entries list built from values().
 */
package com.milalia.eptt.android.adapter;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

@Keep
public enum ChannelListAdapter$ViewType {
    DIVIDER,
    SEARCH_RESULT,
    GROUP_ENTRY;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
