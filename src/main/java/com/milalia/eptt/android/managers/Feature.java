package com.milalia.eptt.android.managers;

import androidx.annotation.Keep;

/**
 * FeatureSupportCollector maps feature id 0 to MESSAGING and id 1 to MAP.
 */
@Keep
public enum Feature {
    MESSAGING,
    MAP;

    private static final P6.a_2 $ENTRIES = kotlin.enums.a_2.a(values());

    public static P6.a_2 getEntries() {
        return $ENTRIES;
    }
}
