/*
 * Table that gives RefreshPermissions, ShowPermissionSettings and Help the case numbers 1, 2 and 3
 * by ScreenAction ordinal, and 0 to every other constant.
 */
package app.dpad.permissions;

import com.milalia.eptt.android.navigation.ScreenAction;

public abstract class PermissionListScreenActionMap {
    public static final int[] $SwitchMap$com$milalia$eptt$android$navigation$ScreenAction;

    static {
        int[] map = new int[ScreenAction.values().length];
        // A NoSuchFieldError for a constant missing at run time is caught, and that slot stays 0.
        try {
            map[ScreenAction.RefreshPermissions.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScreenAction.ShowPermissionSettings.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScreenAction.Help.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$milalia$eptt$android$navigation$ScreenAction = map;
    }
}
