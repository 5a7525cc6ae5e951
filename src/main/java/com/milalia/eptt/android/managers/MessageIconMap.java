/*
 * Two message icon states, plain and new; getEntries returns both from one cached list in
 * declaration order.
 */
package com.milalia.eptt.android.managers;

import kotlin.enums.EnumEntries;
import androidx.annotation.Keep;

@Keep
public enum MessageIconMap {
    MessageIcon,
    NewMessageIcon;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
