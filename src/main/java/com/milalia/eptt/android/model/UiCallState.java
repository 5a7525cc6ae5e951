/*
 * Lists the three coarse call states the UI tracks, with getEntries returning them in declaration
 * order.
 */
package com.milalia.eptt.android.model;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum UiCallState {
    InCall, CallEnded, Default;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
