/*
 * Two emergency-control display choices, NONE and CANCEL; @Keep stops shrinkers renaming them, and
 * getEntries returns a list built once from values().
 */
package com.milalia.eptt.android.util.ext;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum ShowEmergencyControlEnum {
    NONE, CANCEL;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
