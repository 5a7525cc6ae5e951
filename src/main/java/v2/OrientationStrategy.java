package v2;

import app.fragment2.RightPanelCallbacks;
import com.milalia.eptt.android.viewState.ViewState;

/**
 * One way of showing the right-hand panel: OrientationManager holds the current one
 * (FallbackRightPanel in portrait, RightFragmentController in landscape) and hands every
 * right-panel call to it.
 */
public abstract class OrientationStrategy implements RightPanelCallbacks {

    /** The view state on the right panel (getRightViewState), as the tab title reads it. */
    public final ViewState getCurrentViewState() {
        return getRightViewState();
    }

    /** The same view state, as the group search timer reads it. */
    public final ViewState current() {
        return getRightViewState();
    }
}
