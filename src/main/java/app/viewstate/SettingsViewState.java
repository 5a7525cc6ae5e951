/*
 * Singleton view state for settings screens, built with setting true and tabState and nested
 * false; FragmentViewStateCallbacks makes it current when a SettingsFragment resumes or a nested
 * settings state closes.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SettingsViewState extends ViewState {
    public static final SettingsViewState INSTANCE = new SettingsViewState("SettingsViewState", false, false, true, 6, null);
    /** The same object as INSTANCE. */
    public static final SettingsViewState instance = INSTANCE;

    public SettingsViewState(String name, boolean tabState, boolean nested, boolean setting, int defaultsMask, DefaultConstructorMarker marker) {
        super(name, tabState, nested, setting, defaultsMask, marker);
    }

    /**
     * Equality is by class alone and hashCode is a matching constant, so any SettingsViewState
     * instance compares and hashes the same.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof SettingsViewState;
    }

    @Override
    public int hashCode() {
        return 744245228;
    }

    @Override
    public String toString() {
        return "SettingsViewState";
    }
}
