/*
 * Lists the three outcomes of saving an image: success, failure and default. The entries list is
 * built once from values() and returned by getEntries.
 */
package com.milalia.eptt.android.dpad.messaging;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

@Keep
public enum ImageSaveState {
    SUCCESS,
    FAILED,
    DEFAULT;

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
