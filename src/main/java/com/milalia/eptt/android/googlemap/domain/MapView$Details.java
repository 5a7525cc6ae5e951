/*
 * Extra map detail layers that can be named: traffic and a three-dimensional view, with getEntries
 * listing both.
 */
package com.milalia.eptt.android.googlemap.domain;

import androidx.annotation.Keep;

@Keep
public enum MapView$Details {
    TRAFFIC,
    THREE_D;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
