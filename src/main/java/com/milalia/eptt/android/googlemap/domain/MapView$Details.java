package com.milalia.eptt.android.googlemap.domain;

import androidx.annotation.Keep;

@Keep
public enum MapView$Details {
    TRAFFIC,
    THREE_D;

    private static final P6.a_2 $ENTRIES = kotlin.enums.a_2.a(values());

    public static P6.a_2 getEntries() {
        return $ENTRIES;
    }
}
