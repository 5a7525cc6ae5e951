package v2;

import app.fragment2.RightPanelCallbacks;

/**
 * One way of showing the right-hand panel: OrientationManager holds the current one
 * (FallbackRightPanel in portrait, RightFragmentController in landscape) and hands every
 * right-panel call to it.
 */
public abstract class OrientationStrategy implements RightPanelCallbacks {
}
