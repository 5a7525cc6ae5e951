/*
 * Holds one shared audio path widget view state, with equality decided by type alone and a fixed
 * hash code to match.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AudioPathWidgetViewState extends ViewState {
    /**
     * Made once with the class name, three false flags and 14, all passed straight through to
     * ViewState.
     */
    public static final AudioPathWidgetViewState INSTANCE = new AudioPathWidgetViewState("AudioPathWidgetViewState", false, false, false, 14, null);
    /** The same object as INSTANCE. */
    public static final AudioPathWidgetViewState instance = INSTANCE;

    public AudioPathWidgetViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Rejects null and other types; any AudioPathWidgetViewState is equal here, so the values
        // given to ViewState never affect equality.
        if (!(obj instanceof AudioPathWidgetViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -84285654;
    }

    @Override
    public String toString() {
        return "AudioPathWidgetViewState";
    }
}
