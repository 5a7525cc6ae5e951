/*
 * Table that gives AllowPermission 1 and ShowPermissionSettings 2 by ScreenAction ordinal. Every
 * other slot stays 0, including the slot of a constant missing at run time, whose NoSuchFieldError
 * is caught.
 */
package app.dpad.permissions;

import com.milalia.eptt.android.navigation.ScreenAction;

public abstract class PermissionScreenActionMap {
    public static final int[] $SwitchMap$com$milalia$eptt$android$navigation$ScreenAction;

    static {
        int[] map = new int[ScreenAction.values().length];
        try {
            map[ScreenAction.AllowPermission.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScreenAction.ShowPermissionSettings.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$milalia$eptt$android$navigation$ScreenAction = map;
    }
}
