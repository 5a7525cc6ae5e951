/*
 * Holds one shared email support view state whose instances all compare equal and share one
 * constant hash code.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EmailSupportViewState extends ViewState {
    /**
     * Made once from its class name, three false flags and 14, forwarded as is to ViewState.
     */
    public static final EmailSupportViewState INSTANCE = new EmailSupportViewState("EmailSupportViewState", false, false, false, 14, null);
    /** The same object as INSTANCE. */
    public static final EmailSupportViewState instance = INSTANCE;

    public EmailSupportViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null or a foreign type returns false; any EmailSupportViewState passes no matter what
        // its constructor received.
        if (!(obj instanceof EmailSupportViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 250680316;
    }

    @Override
    public String toString() {
        return "EmailSupportViewState";
    }
}
