/*
 * Holds one shared About view state: all instances of the class count as equal, share one fixed
 * hash code and print as "AboutViewState".
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AboutViewState extends ViewState {
    /**
     * Built once with its class name, all three flags false and 14, all passed to ViewState
     * unchanged.
     */
    public static final AboutViewState INSTANCE = new AboutViewState("AboutViewState", false, false, false, 14, null);
    /** The same object as INSTANCE. */
    public static final AboutViewState instance = INSTANCE;

    public AboutViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null and every other type fail this test, while any AboutViewState passes, even one made
        // through the public constructor.
        if (!(obj instanceof AboutViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -544607524;
    }

    @Override
    public String toString() {
        return "AboutViewState";
    }
}
