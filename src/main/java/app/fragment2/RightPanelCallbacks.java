/*
 * Declares the right-panel operations that both strategy classes implement, plus a static helper
 * that always calls showRightFragment with force false.
 */
package app.fragment2;

import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.viewState.ViewState;

public interface RightPanelCallbacks {
    Integer getTitleResId();

    void checkRightFragments();

    void hideRightFragments();

    ViewState getRightViewState();

    void popRightFragment(boolean fromOffTab);

    void setMapFragment(MapFragment fragment);

    void showRightFragment(ViewState state, boolean detachExisting, boolean force);

    // Bit 2 of the mask makes detachExisting fall back to false; force is always false.
    static void showRightFragmentDefault(RightPanelCallbacks callbacks, ViewState state, boolean detachExisting, int mask) {
        // For mask 6, 6 & 2 = 2, so detachExisting is replaced by false; a mask of 1 would keep
        // it.
        callbacks.showRightFragment(state, (mask & 2) != 0 ? false : detachExisting, false);
    }
}
