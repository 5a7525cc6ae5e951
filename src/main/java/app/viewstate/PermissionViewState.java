/*
 * Holds one shared permission view state; all instances are equal, hash alike and print as the
 * class name.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PermissionViewState extends ViewState {
    /**
     * Only the middle flag is true, with 10, the same values PermissionsViewState passes to
     * ViewState.
     */
    public static final PermissionViewState INSTANCE = new PermissionViewState("PermissionViewState", false, true, false, 10, null);
    /** The same object as INSTANCE. */
    public static final PermissionViewState instance = INSTANCE;

    public PermissionViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality uses this class alone, so a PermissionsViewState never equals a
        // PermissionViewState despite identical arguments.
        if (!(obj instanceof PermissionViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1235088128;
    }

    @Override
    public String toString() {
        return "PermissionViewState";
    }
}
