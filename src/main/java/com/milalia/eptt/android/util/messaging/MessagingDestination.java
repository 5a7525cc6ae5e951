/*
 * Seven screens a messaging action can target; @Keep preserves the constant names under shrinking,
 * and getEntries returns one list built at class load from values().
 */
package com.milalia.eptt.android.util.messaging;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum MessagingDestination {
    CONTACT_LIST, GROUP_CHANNEL_LIST, MESSAGE_LIST, MAP_LIST, RECENT_LIST,
    ADHOC_CALL, DPAD_IN_CALL_SCREEN;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
