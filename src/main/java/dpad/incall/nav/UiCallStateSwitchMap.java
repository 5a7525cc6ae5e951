/*
 * Maps UiCallState ordinals to case numbers 1 to 3 for InCall, CallEnded and Default; any other
 * state stays 0.
 */
package dpad.incall.nav;

import com.milalia.eptt.android.model.UiCallState;

public abstract class UiCallStateSwitchMap {
    public static final int[] $SwitchMap$com$milalia$eptt$android$model$UiCallState;

    static {
        // Sized from values() so every ordinal has a slot; a constant missing at runtime is
        // skipped through the caught NoSuchFieldError and keeps 0.
        int[] iArr = new int[UiCallState.values().length];
        try {
            iArr[UiCallState.InCall.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[UiCallState.CallEnded.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[UiCallState.Default.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$milalia$eptt$android$model$UiCallState = iArr;
    }
}
