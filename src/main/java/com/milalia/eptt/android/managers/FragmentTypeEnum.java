/*
 * Eight fragment kinds. getEntries returns them from a list built once from values(), so callers
 * share one list in declaration order instead of copying the array each time.
 */
package com.milalia.eptt.android.managers;

import kotlin.enums.EnumEntries;
import androidx.annotation.Keep;

@Keep
public enum FragmentTypeEnum {
    GROUP_MEMBERS_FRAGMENT,
    CHANNEL_LIST_FRAGMENT,
    RECENT_LIST_FRAGMENT,
    GROUP_LIST_FRAGMENT,
    CALL_VIEW_FRAGMENT,
    MAP_FRAGMENT,
    CONTACT_LIST_FRAGMENT,
    MESSAGE_LIST_FRAGMENT;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
