/*
 * Lists the five transmit states of a channel, including dwell-timer and monitor-only variants.
 * getEntries returns them in declaration order.
 */
package com.milalia.eptt.android.model;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * TX state.
 */
@Keep
public enum ESChatChannel$TxState {
    SELECTED,
    DWELL_TIMER_ACTIVE,
    NOT_SELECTED,
    MONITOR_ONLY,
    MONITOR_ONLY_SELECTED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
