/*
 * Holds one shared PTT button setting view state, with equality by type and one constant hash
 * code.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PTTButtonSettingViewState extends ViewState {
    /**
     * Passes "PTTButtonViewState" to ViewState although toString returns
     * "PTTButtonSettingViewState"; the second and third flags are true and the int is 2.
     */
    public static final PTTButtonSettingViewState INSTANCE = new PTTButtonSettingViewState("PTTButtonViewState", false, true, true, 2, null);
    /** The same object as INSTANCE. */
    public static final PTTButtonSettingViewState instance = INSTANCE;

    public PTTButtonSettingViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality is decided only by this type check, so every PTTButtonSettingViewState equals
        // INSTANCE; null returns false.
        if (!(obj instanceof PTTButtonSettingViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -41299007;
    }

    @Override
    public String toString() {
        return "PTTButtonSettingViewState";
    }
}
