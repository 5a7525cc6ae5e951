/*
 * Builds a lookup array indexed by UiCallFloorStates ordinal, so a switch can map the TAKEN state
 * to case 1 and every other state to the default 0.
 */
package app.ui;

import com.milalia.eptt.android.model.UiCallFloorStates;

public abstract class CallFloorStateSwitchMap {
    public static final int[] $SwitchMap$com$milalia$eptt$android$model$UiCallFloorStates;

    static {
        int length = UiCallFloorStates.values().length;
        int[] iArr = new int[length];
        try {
            iArr[UiCallFloorStates.TAKEN.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$milalia$eptt$android$model$UiCallFloorStates = iArr;
    }
}
