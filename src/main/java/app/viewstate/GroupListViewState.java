/*
 * Holds one shared group list view state, equal by type alone, with a fixed hash code and the
 * class name as text.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GroupListViewState extends ViewState {
    /**
     * Takes a true first flag, two false flags and 12, handed unchanged to ViewState.
     */
    public static final GroupListViewState INSTANCE = new GroupListViewState("GroupListViewState", true, false, false, 12, null);
    /** The same object as INSTANCE. */
    public static final GroupListViewState instance = INSTANCE;

    public GroupListViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Because only the type is checked, every GroupListViewState equals INSTANCE, while null
        // fails.
        if (!(obj instanceof GroupListViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -2071543252;
    }

    @Override
    public String toString() {
        return "GroupListViewState";
    }
}
