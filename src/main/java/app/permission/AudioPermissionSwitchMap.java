/*
 * Builds a table from PermissionIdEnum ordinals to small case numbers, which
 * PermissionController.showAppSettings reads to choose a settings screen: 1 and 2 for the two
 * location ids, 3 for Bluetooth, and 4 and 5 for the two audio ids.
 */
package app.permission;

import com.milalia.eptt.android.permissions.PermissionIdEnum;

/**
 * Ordinal lookup table used by PermissionController to pick the settings screen for a permission.
 */
public abstract class AudioPermissionSwitchMap {
    public static final int[] $SwitchMap$com$milalia$eptt$android$permissions$PermissionIdEnum;

    static {
        // Sized by values().length so every ordinal is a valid index, and any id not set below
        // stays 0.
        int[] table = new int[PermissionIdEnum.values().length];
        // Each entry has its own try block, so a constant missing from the enum at run time leaves
        // only that entry at 0.
        try {
            table[PermissionIdEnum.LOCATION_SERVICE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[PermissionIdEnum.LOCATION_SERVICE_BLE_SCAN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            table[PermissionIdEnum.BLUETOOTH_SERVICE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            table[PermissionIdEnum.RECORD_AUDIO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            table[PermissionIdEnum.RECORD_AUDIO_BG.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$milalia$eptt$android$permissions$PermissionIdEnum = table;
    }
}
