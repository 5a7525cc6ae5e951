/*
 * Holds one shared group members view state; all instances are equal, hash to one constant and
 * print as the class name.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GroupMembersViewState extends ViewState {
    /**
     * The single instance passes its class name, a true first flag, two false flags and 12
     * directly to ViewState.
     */
    public static final GroupMembersViewState INSTANCE = new GroupMembersViewState("GroupMembersViewState", true, false, false, 12, null);
    /** The same object as INSTANCE. */
    public static final GroupMembersViewState instance = INSTANCE;

    public GroupMembersViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality rests on this check alone, so a GroupMembersViewState built with other
        // arguments still equals INSTANCE; null returns false.
        if (!(obj instanceof GroupMembersViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1912855851;
    }

    @Override
    public String toString() {
        return "GroupMembersViewState";
    }
}
