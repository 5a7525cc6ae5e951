/*
 * Holds one shared auto call tester view state; all instances are equal, hash alike and print as
 * the class name.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AutoCallTesterViewState extends ViewState {
    /**
     * Differs from most sibling states: the second and third flags are true and the int is 2, all
     * passed unchanged to ViewState.
     */
    public static final AutoCallTesterViewState INSTANCE = new AutoCallTesterViewState("AutoCallTesterViewState", false, true, true, 2, null);
    /** The same object as INSTANCE. */
    public static final AutoCallTesterViewState instance = INSTANCE;

    public AutoCallTesterViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only the runtime type decides equality, so null fails and every AutoCallTesterViewState
        // passes.
        if (!(obj instanceof AutoCallTesterViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -385575901;
    }

    @Override
    public String toString() {
        return "AutoCallTesterViewState";
    }
}
