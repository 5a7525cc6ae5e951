/*
 * Holds one shared Activation view state whose instances all compare equal, share one hash code
 * and print as the class name.
 */
package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ActivationViewState extends ViewState {
    /**
     * Created once with the name "ActivationViewState", three false flags and 14, which go to
     * ViewState exactly as written.
     */
    public static final ActivationViewState INSTANCE = new ActivationViewState("ActivationViewState", false, false, false, 14, null);
    /** The same object as INSTANCE. */
    public static final ActivationViewState instance = INSTANCE;

    public ActivationViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only the type is checked, so two separately built ActivationViewState objects still
        // compare equal; null returns false.
        if (!(obj instanceof ActivationViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1805252505;
    }

    @Override
    public String toString() {
        return "ActivationViewState";
    }
}
