/*
 * Singleton view state for the image viewer, built with tabState, nested and setting all false;
 * the mask and marker are passed to ViewState's constructor unchanged.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ViewImageViewState extends ViewState {
    public static final ViewImageViewState INSTANCE = new ViewImageViewState("ViewImageViewState", false, false, false, 14, null);
    /** The same object as INSTANCE. */
    public static final ViewImageViewState instance = INSTANCE;

    public ViewImageViewState(String name, boolean tabState, boolean nested, boolean setting, int defaultsMask, DefaultConstructorMarker marker) {
        super(name, tabState, nested, setting, defaultsMask, marker);
    }

    /**
     * Equality is by class alone and hashCode is a fixed constant, so any ViewImageViewState
     * instance compares and hashes the same as INSTANCE and works as one map key.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof ViewImageViewState;
    }

    @Override
    public int hashCode() {
        return -458928045;
    }

    @Override
    public String toString() {
        return "ViewImageViewState";
    }
}
