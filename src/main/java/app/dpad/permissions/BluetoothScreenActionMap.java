/*
 * Builds a table from each ScreenAction ordinal to a case number: 1 to 5 for the five scan,
 * bonded-filter and Bluetooth-settings actions, and 0 for every other constant.
 */
package app.dpad.permissions;

import com.milalia.eptt.android.navigation.ScreenAction;

public abstract class BluetoothScreenActionMap {
    public static final int[] $SwitchMap$com$milalia$eptt$android$navigation$ScreenAction;

    static {
        // Sized from values(), so every ordinal indexes inside the array. Slots that are never
        // assigned stay 0.
        int[] map = new int[ScreenAction.values().length];
        // Each entry has its own try. A constant that is absent at run time leaves its slot 0, and
        // class initialization still fills the other entries.
        try {
            map[ScreenAction.ScanBle.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScreenAction.StopScanBle.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScreenAction.BondedBleFilterActive.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScreenAction.BondedFilterDisabled.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScreenAction.ShowBluetoothSettings.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$milalia$eptt$android$navigation$ScreenAction = map;
    }
}
