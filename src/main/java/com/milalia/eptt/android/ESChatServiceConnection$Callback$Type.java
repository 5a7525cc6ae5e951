/*
 * Bound and UnBound callback outcomes, with Kotlin EnumEntries cached once from values().
 */
package com.milalia.eptt.android;

import androidx.annotation.Keep;

@Keep
public enum ESChatServiceConnection$Callback$Type {
    Bound,
    UnBound;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }
}
