/*
 * Two-valued setting, NORMAL or MULTI. getEntries returns an EnumEntries list built once from
 * values() when the class loads.
 */
package com.milalia.eptt.android.messaging;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum MessageConfig {
    NORMAL,
    MULTI;

    private static final EnumEntries<MessageConfig> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MessageConfig> getEntries() {
        return $ENTRIES;
    }
}
