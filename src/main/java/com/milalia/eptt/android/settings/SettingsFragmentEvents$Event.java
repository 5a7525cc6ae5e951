/*
 * Declares the single event kind the settings fragment emits; @Keep stops code shrinking from
 * removing or renaming it, and getEntries lists the constants in declaration order.
 */
package com.milalia.eptt.android.settings;

import kotlin.enums.EnumEntries;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntriesKt;

@Keep
public enum SettingsFragmentEvents$Event {
    GroupSettingNavigation;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
