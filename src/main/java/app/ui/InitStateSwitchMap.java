/*
 * Lookup table that maps each InitViewModelInitStateState ordinal to a case number for switch
 * statements. INITIALIZING maps to 1, CREATING_KEYSTORE to 2, ACTIVATING to 3, REGISTERED to 4 and
 * INACTIVE to 5, and any other ordinal is left at 0.
 */
package app.ui;

import com.milalia.eptt.android.viewmodel.InitViewModelInitStateState;

public abstract class InitStateSwitchMap {
    public static final int[] $SwitchMap$com$milalia$eptt$android$viewmodel$InitViewModel$InitState$State;

    static {
        int[] iArr = new int[InitViewModelInitStateState.values().length];
        // Each entry has its own try, so a constant missing at run time raises NoSuchFieldError
        // for that slot alone; the slot stays 0 while the rest still fill in.
        try {
            iArr[InitViewModelInitStateState.INITIALIZING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[InitViewModelInitStateState.CREATING_KEYSTORE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[InitViewModelInitStateState.ACTIVATING.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[InitViewModelInitStateState.REGISTERED.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[InitViewModelInitStateState.INACTIVE.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        $SwitchMap$com$milalia$eptt$android$viewmodel$InitViewModel$InitState$State = iArr;
    }
}
