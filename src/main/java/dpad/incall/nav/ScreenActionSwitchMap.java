/*
 * Maps ScreenAction ordinals to small case numbers: InCallMessage becomes 1, EndCall becomes 2,
 * and every other action stays 0.
 */
package dpad.incall.nav;

import com.milalia.eptt.android.navigation.ScreenAction;

public abstract class ScreenActionSwitchMap {
    public static final int[] $SwitchMap$com$milalia$eptt$android$navigation$ScreenAction;

    static {
        int[] iArr = new int[ScreenAction.values().length];
        // A NoSuchFieldError for a missing constant is swallowed, leaving that slot at 0 so a
        // switch falls to its default.
        try {
            iArr[ScreenAction.InCallMessage.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ScreenAction.EndCall.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$com$milalia$eptt$android$navigation$ScreenAction = iArr;
    }
}
