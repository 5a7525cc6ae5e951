package G5;

import com.milalia.eptt.android.viewState.ViewState;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The view state of a screen that has no menu: entering it closes the options and context menus
 * and every dialog (PttActivityEventHandler's view-state branch). Singleton view state with
 * equality by type and a constant hashCode that matches it.
 */
public final class NoMenuViewState extends ViewState {
    /** All three flags are false. The defaultsMask of 14 is passed through unchanged. */
    public static final NoMenuViewState INSTANCE = new NoMenuViewState("NoMenuViewState", false, false, false, 14, null);

    public NoMenuViewState(String name, boolean tabState, boolean nested, boolean setting, int defaultsMask, DefaultConstructorMarker marker) {
        super(name, tabState, nested, setting, defaultsMask, marker);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof NoMenuViewState;
    }

    @Override
    public int hashCode() {
        return "NoMenuViewState".hashCode();
    }

    @Override
    public String toString() {
        return "NoMenuViewState";
    }
}
