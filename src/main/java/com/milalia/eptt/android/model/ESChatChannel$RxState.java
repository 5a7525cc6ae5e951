/*
 * Lists the five receive states a channel can be in. getEntries exposes them in declaration order,
 * as a list built once from values().
 */
package com.milalia.eptt.android.model;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * RX state.
 */
@Keep
public enum ESChatChannel$RxState {
    ENABLED,
    DISABLED,
    INITIATE_ONLY,
    ENABLED_UNPRESSABLE,
    SINGLE_CHANNEL_MODE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
