/*
 * Holds one shared OAuth view state; its instances are all equal, hash alike and print as the
 * class name.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OauthViewState extends ViewState {
    /**
     * Created once with the class name, three false flags and 14, all forwarded unchanged to
     * ViewState.
     */
    public static final OauthViewState INSTANCE = new OauthViewState("OauthViewState", false, false, false, 14, null);
    /** The same object as INSTANCE. */
    public static final OauthViewState instance = INSTANCE;

    public OauthViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null or another class returns false, and any OauthViewState returns true whatever values
        // ViewState holds.
        if (!(obj instanceof OauthViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1895551762;
    }

    @Override
    public String toString() {
        return "OauthViewState";
    }
}
