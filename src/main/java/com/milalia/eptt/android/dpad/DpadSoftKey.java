package com.milalia.eptt.android.dpad;

import androidx.annotation.Keep;

@Keep
public enum DpadSoftKey {
    LEFT,
    CENTER,
    RIGHT;

    private static final P6.a_2 $ENTRIES = kotlin.enums.a_2.a(values());

    public static P6.a_2 getEntries() {
        return $ENTRIES;
    }
}
