/*
 * Holds one shared call detail view state whose instances all compare equal and return the same
 * hash code.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CallDetailViewState extends ViewState {
    /**
     * The first flag is true and the other two false, with 12; ViewState receives these exact
     * values.
     */
    public static final CallDetailViewState INSTANCE = new CallDetailViewState("CallDetailViewState", true, false, false, 12, null);
    /** The same object as INSTANCE. */
    public static final CallDetailViewState instance = INSTANCE;

    public CallDetailViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Passing this type test is enough for equality, so a second CallDetailViewState built
        // elsewhere matches INSTANCE; null does not.
        if (!(obj instanceof CallDetailViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -195966848;
    }

    @Override
    public String toString() {
        return "CallDetailViewState";
    }
}
