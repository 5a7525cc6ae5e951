/*
 * Holds one shared create group view state; every instance equals every other, hashes alike and
 * prints as the class name.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CreateGroupViewState extends ViewState {
    /**
     * Built once with the class name, all three flags false and 14, which ViewState receives
     * unchanged.
     */
    public static final CreateGroupViewState INSTANCE = new CreateGroupViewState("CreateGroupViewState", false, false, false, 14, null);
    /** The same object as INSTANCE. */
    public static final CreateGroupViewState instance = INSTANCE;

    public CreateGroupViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only the class is compared, so two CreateGroupViewState objects with different ViewState
        // values still count as equal.
        if (!(obj instanceof CreateGroupViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 814637702;
    }

    @Override
    public String toString() {
        return "CreateGroupViewState";
    }
}
