/*
 * Holds one shared compose view state; its instances are all equal, share one hash code and print
 * as the class name.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ComposeViewState extends ViewState {
    /**
     * Created once with its class name, three false flags and 14, passed unchanged to ViewState.
     */
    public static final ComposeViewState INSTANCE = new ComposeViewState("ComposeViewState", false, false, false, 14, null);
    /** The same object as INSTANCE. */
    public static final ComposeViewState instance = INSTANCE;

    public ComposeViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null and other types return false, and any ComposeViewState returns true whatever it was
        // built with.
        if (!(obj instanceof ComposeViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1347866423;
    }

    @Override
    public String toString() {
        return "ComposeViewState";
    }
}
