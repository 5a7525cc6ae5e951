/*
 * Holds one shared call widget view state; equality depends only on type, with a constant hash
 * code and the class name as text.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CallWidgetViewState extends ViewState {
    /**
     * Built once from the class name, three false flags and 14, forwarded to ViewState without
     * change.
     */
    public static final CallWidgetViewState INSTANCE = new CallWidgetViewState("CallWidgetViewState", false, false, false, 14, null);
    /** The same object as INSTANCE. */
    public static final CallWidgetViewState instance = INSTANCE;

    public CallWidgetViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null or a different class returns false; any CallWidgetViewState returns true regardless
        // of its ViewState values.
        if (!(obj instanceof CallWidgetViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1144780819;
    }

    @Override
    public String toString() {
        return "CallWidgetViewState";
    }
}
