/*
 * Keys for the two features FeatureSupportCollector reacts to: feature id 0 maps to MESSAGING and
 * id 1 maps to MAP.
 */
package com.milalia.eptt.android.managers;

import kotlin.enums.EnumEntries;
import androidx.annotation.Keep;

@Keep
public enum Feature {
    MESSAGING,
    MAP;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
