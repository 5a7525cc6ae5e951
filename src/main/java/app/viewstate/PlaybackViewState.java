/*
 * Holds one shared playback view state; equality depends on type only, with a matching constant
 * hash code.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PlaybackViewState extends ViewState {
    /**
     * Built once from the class name, three false flags and 14, all given unchanged to ViewState.
     */
    public static final PlaybackViewState INSTANCE = new PlaybackViewState("PlaybackViewState", false, false, false, 14, null);
    /** The same object as INSTANCE. */
    public static final PlaybackViewState instance = INSTANCE;

    public PlaybackViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any PlaybackViewState is equal to any other, since nothing but the type is compared;
        // null returns false.
        if (!(obj instanceof PlaybackViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1139729652;
    }

    @Override
    public String toString() {
        return "PlaybackViewState";
    }
}
