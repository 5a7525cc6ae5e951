/*
 * Three states a map menu button can take (hidden, disabled, enabled), with a Kotlin EnumEntries
 * list built once from values() and returned by getEntries().
 */
package com.milalia.eptt.android.googlemap.viewmodel;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum ButtonStateEnum {
    HIDDEN, DISABLED, ENABLED;

    private static final EnumEntries<ButtonStateEnum> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ButtonStateEnum> getEntries() {
        return $ENTRIES;
    }
}
