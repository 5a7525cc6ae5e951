/*
 * Holds one shared contact list view state, with equality based on type and a fixed hash code
 * consistent with it.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ContactListViewState extends ViewState {
    /**
     * The first flag is true, the other two false, and 12 follows; ViewState gets these values
     * directly.
     */
    public static final ContactListViewState INSTANCE = new ContactListViewState("ContactListViewState", true, false, false, 12, null);
    /** The same object as INSTANCE. */
    public static final ContactListViewState instance = INSTANCE;

    public ContactListViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any ContactListViewState, including one made with other arguments, is equal to INSTANCE;
        // null is not.
        if (!(obj instanceof ContactListViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 24991467;
    }

    @Override
    public String toString() {
        return "ContactListViewState";
    }
}
