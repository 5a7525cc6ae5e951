/*
 * Maps each ScreenAction ordinal to a case number: Imei to 1, ClearActivationCode to 2, Quit to 3,
 * Help to 4, and every other constant to 0. Each entry is set in its own try, so a constant absent
 * from the enum at run time raises NoSuchFieldError, which is swallowed. Its slot then stays 0 and
 * class initialization does not fail.
 */
package app.navigation.dpad;

import com.milalia.eptt.android.navigation.ScreenAction;

// Ordinal lookup table for switches over ScreenAction
public abstract class ScreenActionMapping {
    public static final int[] $SwitchMap$com$milalia$eptt$android$navigation$ScreenAction;

    static {
        int[] ordinals = new int[ScreenAction.values().length];
        try {
            ordinals[ScreenAction.Imei.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenAction.ClearActivationCode.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenAction.Quit.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenAction.Help.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$milalia$eptt$android$navigation$ScreenAction = ordinals;
    }
}
