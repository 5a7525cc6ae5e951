/*
 * Fallback view state, built with every flag false: ViewStateController starts in it, and a
 * resumed fragment that is neither a provider nor a SettingsFragment switches to it.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UnknownViewState extends ViewState {
    public static final UnknownViewState INSTANCE = new UnknownViewState("UnknownViewState", false, false, false, 14, null);
    /** The same object as INSTANCE. */
    public static final UnknownViewState instance = INSTANCE;

    public UnknownViewState(String name, boolean tabState, boolean nested, boolean setting, int defaultsMask, DefaultConstructorMarker marker) {
        super(name, tabState, nested, setting, defaultsMask, marker);
    }

    /**
     * Equality is by class alone and hashCode is a matching constant, so any UnknownViewState
     * instance compares and hashes the same as INSTANCE.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof UnknownViewState;
    }

    @Override
    public int hashCode() {
        return 472064895;
    }

    @Override
    public String toString() {
        return "UnknownViewState";
    }
}
