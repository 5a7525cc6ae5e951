/*
 * Holds one shared permissions view state whose instances all compare equal and return one fixed
 * hash code.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PermissionsViewState extends ViewState {
    /**
     * Made once with the class name, only the second flag true and 10, all passed unchanged to
     * ViewState.
     */
    public static final PermissionsViewState INSTANCE = new PermissionsViewState("PermissionsViewState", false, true, false, 10, null);
    /** The same object as INSTANCE. */
    public static final PermissionsViewState instance = INSTANCE;

    public PermissionsViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null or any other class fails, PermissionViewState included, while every
        // PermissionsViewState passes.
        if (!(obj instanceof PermissionsViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1202170363;
    }

    @Override
    public String toString() {
        return "PermissionsViewState";
    }
}
