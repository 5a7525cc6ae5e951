/*
 * Maps the ordinal of each InitViewModelInitStateState constant to a case number from 1 to 7, a
 * lookup table for a switch over the state. Each entry is written inside its own try, so a
 * constant that is missing at runtime leaves its slot at 0 instead of failing class
 * initialization.
 */
package app.core;

import com.milalia.eptt.android.viewmodel.InitViewModelInitStateState;

public abstract class InitStateSwitchMap {
    public static final int[] $SwitchMap$com$milalia$eptt$android$viewmodel$InitViewModel$InitState$State;

    static {
        // The array is sized from the enum's current values. Any constant not listed below keeps
        // the default 0, which matches none of the cases.
        int[] switchMap = new int[InitViewModelInitStateState.values().length];
        try {
            switchMap[InitViewModelInitStateState.INITIALIZING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[InitViewModelInitStateState.CREATING_KEYSTORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[InitViewModelInitStateState.INACTIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[InitViewModelInitStateState.ACTIVATING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[InitViewModelInitStateState.FAILED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[InitViewModelInitStateState.CORE_STOPPED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[InitViewModelInitStateState.REGISTERED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$milalia$eptt$android$viewmodel$InitViewModel$InitState$State = switchMap;
    }
}
