package com.milalia.eptt.android.permissions;

import P6.EnumEntries;

import androidx.annotation.Keep;

/**
 * Kept so shrinking leaves the constant names intact.
 */
@Keep
public enum PermissionStateUiEnum {
    IDLE,
    ASKED,
    RESPONSE;

    private static final EnumEntries $ENTRIES = kotlin.enums.a_2.a(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
