/*
 * Singleton view state for the splash screen, built with tabState, nested and setting all false;
 * the mask and marker are passed to ViewState's constructor unchanged.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SplashViewState extends ViewState {
    public static final SplashViewState INSTANCE = new SplashViewState("SplashViewState", false, false, false, 14, null);
    /** The same object as INSTANCE. */
    public static final SplashViewState instance = INSTANCE;

    public SplashViewState(String name, boolean tabState, boolean nested, boolean setting, int defaultsMask, DefaultConstructorMarker marker) {
        super(name, tabState, nested, setting, defaultsMask, marker);
    }

    /**
     * Equality is by class alone and hashCode is a matching constant, so any SplashViewState
     * instance compares and hashes the same as INSTANCE.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof SplashViewState;
    }

    @Override
    public int hashCode() {
        return 302269160;
    }

    @Override
    public String toString() {
        return "SplashViewState";
    }
}
