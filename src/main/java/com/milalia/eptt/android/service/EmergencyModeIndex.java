/*
 * Holds a table indexed by EmergencyMode ordinal, with one slot per mode, filled once when the
 * class is loaded. Ordinals 1, 3, 2 and 4 map to case numbers 1, 2, 3 and 4; ordinal 0 is never
 * set and stays 0, so a switch that reads the table goes to its default for that mode.
 */
package com.milalia.eptt.android.service;

import com.milalia.eptt.android.common.EmergencyMode;

public abstract class EmergencyModeIndex {

    // Maps EmergencyMode ordinals to switch case labels
    public static final int[] $SwitchMap$com$milalia$eptt$android$common$EmergencyMode = new int[EmergencyMode.values().length];

    static {
        try {
            $SwitchMap$com$milalia$eptt$android$common$EmergencyMode[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$milalia$eptt$android$common$EmergencyMode[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$milalia$eptt$android$common$EmergencyMode[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$milalia$eptt$android$common$EmergencyMode[4] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
