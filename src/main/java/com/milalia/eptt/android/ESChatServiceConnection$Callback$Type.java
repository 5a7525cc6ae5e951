package com.milalia.eptt.android;

import androidx.annotation.Keep;

@Keep
public enum ESChatServiceConnection$Callback$Type {
    Bound,
    UnBound;

    /**
     * Built once when the class loads, so every getEntries call returns this same object.
     */
    private static final P6.a_2 ENTRIES = kotlin.enums.a_2.a(values());

    public static P6.a_2 getEntries() {
        return ENTRIES;
    }
}
