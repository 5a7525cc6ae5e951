/*
 * Lookup table from InitViewModelInitStateState ordinals to case numbers: CREATING_KEYSTORE maps
 * to 1, INITIALIZING to 2, INACTIVE to 3, CORE_STOPPED to 4, and any other constant to 0. Each
 * assignment is in its own try, so a constant missing at run time leaves its slot at 0 and the
 * rest still fill.
 */
package app.callwidget;

import com.milalia.eptt.android.viewmodel.InitViewModelInitStateState;

public abstract class InitStateSwitchMap {
    public static final int[] $SwitchMap$com$milalia$eptt$android$viewmodel$InitViewModel$InitState$State;

    static {
        int[] iArr = new int[InitViewModelInitStateState.values().length];
        try {
            iArr[InitViewModelInitStateState.CREATING_KEYSTORE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[InitViewModelInitStateState.INITIALIZING.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[InitViewModelInitStateState.INACTIVE.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[InitViewModelInitStateState.CORE_STOPPED.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$com$milalia$eptt$android$viewmodel$InitViewModel$InitState$State = iArr;
    }
}
