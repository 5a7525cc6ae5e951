/*
 * Four result values for permissions, listed in declaration order by getEntries.
 */
package com.milalia.eptt.android.permissions;

import kotlin.enums.EnumEntries;

import androidx.annotation.Keep;

@Keep
public enum PermissionResultEnum {
    ALLOWED,
    DENIED,
    SKIPPED,
    BUSY;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
