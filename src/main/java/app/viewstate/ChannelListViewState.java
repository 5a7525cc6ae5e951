/*
 * Holds one shared channel list view state, where any two instances are equal and hash to one
 * fixed value.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChannelListViewState extends ViewState {
    /**
     * Uses a true first flag, two false flags and 12, the same pattern as the other list states,
     * all passed to ViewState.
     */
    public static final ChannelListViewState INSTANCE = new ChannelListViewState("ChannelListViewState", true, false, false, 12, null);
    /** The same object as INSTANCE. */
    public static final ChannelListViewState instance = INSTANCE;

    public ChannelListViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality rests on this type check alone, so constructor arguments never make two
        // ChannelListViewState objects differ.
        if (!(obj instanceof ChannelListViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1683896600;
    }

    @Override
    public String toString() {
        return "ChannelListViewState";
    }
}
