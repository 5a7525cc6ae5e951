/*
 * Lookup table from ModeType ordinals to case numbers: DEFAULT maps to 1, HISTORY to 2, RECORDING
 * to 3, CUSTOM to 4, and any other constant to 0. Each assignment is in its own try, so a constant
 * missing at run time leaves its slot at 0 and the others still fill.
 */
package app.callwidget;

import com.milalia.eptt.android.util.datastructures.ModeType;

public abstract class ModeTypeSwitchMap {
    public static final int[] $SwitchMap$com$milalia$eptt$android$util$datastructures$ModeType;

    static {
        int[] iArr = new int[ModeType.values().length];
        try {
            iArr[ModeType.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ModeType.HISTORY.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[ModeType.RECORDING.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[ModeType.CUSTOM.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$com$milalia$eptt$android$util$datastructures$ModeType = iArr;
    }
}
