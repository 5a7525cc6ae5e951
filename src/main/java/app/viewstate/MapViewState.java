/*
 * Holds one shared map view state; equality depends only on type, backed by a constant hash code.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MapViewState extends ViewState {
    /**
     * Built with a true first flag, two false flags and 12, which pass through to ViewState as
     * given.
     */
    public static final MapViewState INSTANCE = new MapViewState("MapViewState", true, false, false, 12, null);
    /** The same object as INSTANCE. */
    public static final MapViewState instance = INSTANCE;

    public MapViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any MapViewState equals any other, since nothing beyond this type check is compared;
        // null returns false.
        if (!(obj instanceof MapViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 673359149;
    }

    @Override
    public String toString() {
        return "MapViewState";
    }
}
