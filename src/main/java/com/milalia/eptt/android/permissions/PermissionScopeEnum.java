/*
 * Scope values for a permission, each holding a label resource id and a color resource id read
 * through its getters. CONTEXTUAL and ANY share both ids, so they show the same label and color.
 */
package com.milalia.eptt.android.permissions;

import kotlin.enums.EnumEntries;

import androidx.annotation.Keep;

@Keep
public enum PermissionScopeEnum {
    NECESSARY(2131887278, 2131100498),
    PROVISIONED(2131887280, 2131100499),
    CONTEXTUAL(2131887276, 2131100497),
    ANY(2131887276, 2131100497);

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int colorResId;
    private final int labelResId;

    /**
     * Takes the label first and then the color, the reverse of the field declarations.
     */
    PermissionScopeEnum(int labelResId, int colorResId) {
        this.labelResId = labelResId;
        this.colorResId = colorResId;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getColorResId() {
        return this.colorResId;
    }

    public final int getLabelResId() {
        return this.labelResId;
    }
}
