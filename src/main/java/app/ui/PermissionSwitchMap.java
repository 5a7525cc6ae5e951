/*
 * Builds, once at class load, a table indexed by PermissionIdEnum ordinal that maps IMEI to 1,
 * PHONE to 2 and CONTACTS to 3. Every other constant maps to 0.
 */
package app.ui;

import com.milalia.eptt.android.permissions.PermissionIdEnum;

/**
 * Maps {@link PermissionIdEnum} ordinals to switch case indices.
 */
public abstract class PermissionSwitchMap {
    public static final int[] $SwitchMap$com$milalia$eptt$android$permissions$PermissionIdEnum;

    static {
        int[] ordinals = new int[PermissionIdEnum.values().length];
        // A NoSuchFieldError for one constant is swallowed so the remaining entries are still
        // filled.
        try {
            ordinals[PermissionIdEnum.IMEI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[PermissionIdEnum.PHONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[PermissionIdEnum.CONTACTS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$milalia$eptt$android$permissions$PermissionIdEnum = ordinals;
    }
}
