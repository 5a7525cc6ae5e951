/*
 * Holds one shared view state for adding a contact to a group; every instance equals every other
 * and hashes to the same constant.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AddContactToGroupViewState extends ViewState {
    /**
     * The single shared instance, given its class name, three false flags and 14, all forwarded to
     * ViewState as is.
     */
    public static final AddContactToGroupViewState INSTANCE = new AddContactToGroupViewState("AddContactToGroupViewState", false, false, false, 14, null);
    /** The same object as INSTANCE. */
    public static final AddContactToGroupViewState instance = INSTANCE;

    public AddContactToGroupViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any AddContactToGroupViewState passes, whatever values reached its constructor; null or
        // another type returns false.
        if (!(obj instanceof AddContactToGroupViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 923829860;
    }

    @Override
    public String toString() {
        return "AddContactToGroupViewState";
    }
}
