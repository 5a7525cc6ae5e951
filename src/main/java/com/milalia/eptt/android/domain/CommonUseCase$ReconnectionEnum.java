package com.milalia.eptt.android.domain;

import androidx.annotation.Keep;

import entries.EnumEntryList;

/**
 * The following are different reconnection states
 */
@Keep
public enum CommonUseCase$ReconnectionEnum {
    /**
     * FULL CONFIG
     */
    RECONNECT_FULL_CONFIG,
    RECONNECT_NO_PROV_CONFIG,
    /**
     * SKIP
     */
    RECONNECT_SKIP;

    /**
     * Built once from values(), so the entries follow declaration order.
     */
    private static final /* synthetic */ EnumEntryList $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
