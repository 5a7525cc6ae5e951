package com.milalia.eptt.android.domain;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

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
    private static final /* synthetic */ EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
