/*
 * Holds one shared messages view state, where all instances compare equal and share one fixed hash
 * code.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MessagesViewState extends ViewState {
    /**
     * The name handed to ViewState is "MessageViewState", while toString returns
     * "MessagesViewState"; flags and 12 also pass as given.
     */
    public static final MessagesViewState INSTANCE = new MessagesViewState("MessageViewState", true, false, false, 12, null);
    /** The same object as INSTANCE. */
    public static final MessagesViewState instance = INSTANCE;

    public MessagesViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only the type is checked, so null fails and every MessagesViewState passes.
        if (!(obj instanceof MessagesViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 954908899;
    }

    @Override
    public String toString() {
        return "MessagesViewState";
    }
}
