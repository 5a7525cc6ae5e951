package com.milalia.eptt.android.dpad.messaging;

import androidx.annotation.Keep;

import enums.EnumEntries;

@Keep
public enum ImageSaveState {
    SUCCESS,
    FAILED,
    DEFAULT;

    private static final EnumEntries entries = kotlin.enums.a_2.a(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
