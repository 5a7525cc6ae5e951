/*
 * Builds a table from PermissionIdEnum ordinals to case numbers 1 to 10 for ten permission ids, in
 * the order listed; ids that are not listed keep 0.
 */
package app.permission;

import com.milalia.eptt.android.permissions.PermissionIdEnum;

/**
 * Ordinal lookup table for PermissionIdEnum values.
 */
public abstract class WindowPermissionSwitchMap {
    public static final int[] $SwitchMap$com$milalia$eptt$android$permissions$PermissionIdEnum;

    static {
        // Sized by values().length so every ordinal is a valid index.
        int[] table = new int[PermissionIdEnum.values().length];
        // Each entry has its own try block, so a constant missing from the enum at run time leaves
        // only that entry at 0.
        try {
            table[PermissionIdEnum.WINDOW_OVERLAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[PermissionIdEnum.POST_NOTIFICATIONS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            table[PermissionIdEnum.SCHEDULE_EXACT_ALARM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            table[PermissionIdEnum.IGNORE_BATTERY_OPTIMIZATIONS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            table[PermissionIdEnum.LOCATION_SERVICE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            table[PermissionIdEnum.LOCATION_SERVICE_BLE_SCAN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            table[PermissionIdEnum.DATA_SAVER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            table[PermissionIdEnum.BLUETOOTH_SERVICE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            table[PermissionIdEnum.POST_NOTIFICATIONS_PERMISSION.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            table[PermissionIdEnum.BG_LOCATION.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // The static field is assigned only after all entries are filled.
        $SwitchMap$com$milalia$eptt$android$permissions$PermissionIdEnum = table;
    }
}
