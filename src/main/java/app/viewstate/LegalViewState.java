/*
 * Holds one shared legal view state whose instances are all equal and return the same hash code.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LegalViewState extends ViewState {
    /**
     * Only the second flag is true here, with 10 as the int, and all values go unchanged to
     * ViewState.
     */
    public static final LegalViewState INSTANCE = new LegalViewState("LegalViewState", false, true, false, 10, null);
    /** The same object as INSTANCE. */
    public static final LegalViewState instance = INSTANCE;

    public LegalViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null and other types fail, and any LegalViewState passes regardless of how it was
        // constructed.
        if (!(obj instanceof LegalViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -572259024;
    }

    @Override
    public String toString() {
        return "LegalViewState";
    }
}
