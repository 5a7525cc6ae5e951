/*
 * Singleton view state for the recents list, built with tabState true and nested and setting
 * false; the mask and marker go to ViewState's constructor unchanged, and ViewStateMaps uses it as
 * a key.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RecentsListViewState extends ViewState {
    public static final RecentsListViewState INSTANCE = new RecentsListViewState("RecentsListViewState", true, false, false, 12, null);
    /** The same object as INSTANCE. */
    public static final RecentsListViewState instance = INSTANCE;

    public RecentsListViewState(String name, boolean tabState, boolean nested, boolean setting, int defaultsMask, DefaultConstructorMarker marker) {
        super(name, tabState, nested, setting, defaultsMask, marker);
    }

    /**
     * Any RecentsListViewState equals any other, and hashCode is a fixed constant to match, so a
     * second instance works as the same map key.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof RecentsListViewState;
    }

    @Override
    public int hashCode() {
        return -382409581;
    }

    @Override
    public String toString() {
        return "RecentsListViewState";
    }
}
