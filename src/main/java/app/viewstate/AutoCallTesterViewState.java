package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import W6.c_2;

public final class AutoCallTesterViewState extends ViewState {
    /**
     * Shared instance. Unlike most states here, it passes true for the last two flags and 2.
     */
    public static final AutoCallTesterViewState instance = new AutoCallTesterViewState("AutoCallTesterViewState", false, true, true, 2, null);

    public AutoCallTesterViewState(String str, boolean z6, boolean z7, boolean z8, int i7, c_2 defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality depends only on the type, never on those flags.
        if (!(obj instanceof AutoCallTesterViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Constant hash keeps hash lookups in line with equals.
        return -385575901;
    }

    @Override
    public String toString() {
        return "AutoCallTesterViewState";
    }
}
