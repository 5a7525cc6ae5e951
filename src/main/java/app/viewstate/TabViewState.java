/*
 * Singleton view state for the tab screen, built with tabState true, so resuming fragments
 * reporting it release the lock instead of taking it.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TabViewState extends ViewState {
    public static final TabViewState INSTANCE = new TabViewState("TabViewState", true, false, false, 12, null);
    /** The same object as INSTANCE. */
    public static final TabViewState instance = INSTANCE;

    public TabViewState(String name, boolean tabState, boolean nested, boolean setting, int defaultsMask, DefaultConstructorMarker marker) {
        super(name, tabState, nested, setting, defaultsMask, marker);
    }

    /**
     * Equality is by class alone and hashCode is a fixed constant, so any TabViewState instance
     * compares and hashes the same.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof TabViewState;
    }

    @Override
    public int hashCode() {
        return 33159956;
    }

    @Override
    public String toString() {
        return "TabViewState";
    }
}
