/*
 * Two kinds of permission entry, each holding one label resource id that getLabelResId returns;
 * getEntries lists them in declaration order.
 */
package com.milalia.eptt.android.permissions;

import kotlin.enums.EnumEntries;

import androidx.annotation.Keep;

@Keep
public enum PermissionTypeEnum {
    PERMISSION(2131887417),
    FEATURE(2131887416);

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int labelResId;

    PermissionTypeEnum(int labelResId) {
        this.labelResId = labelResId;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getLabelResId() {
        return this.labelResId;
    }
}
