package v2;

import app.fragment2.RightPanelCallbacks;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.orientation.WakeLockEnum;
import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.jcommon.Debugger;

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

    /** The manager that holds the strategies (set when it is built); the alert-call statics below act on its screen state. */
    public static OrientationManager manager;

    /**
     * The incoming alert call stopped ringing (answered, or its ring time ran out): the screen is no
     * longer held over the lock screen for the alert; the CALL reason stays as the call's own state
     * sets it (as DpadCallStateHandler's unlockScreenAfterCallEndOrTimeout does for a live call).
     */
    public static void update() {
        OrientationManager orientationManager = manager;
        Debugger.i("OM", "alert stopped manager=" + orientationManager);
        if (orientationManager != null) {
            orientationManager.unlockScreen(false, WakeLockEnum.CANCELED);
        }
    }

    /**
     * The incoming alert call was rejected: no call is left to show, so the call's own reason for
     * showing the screen over the lock screen is released too.
     */
    public static void unlock() {
        OrientationManager orientationManager = manager;
        Debugger.i("OM", "alert rejected manager=" + orientationManager);
        if (orientationManager != null) {
            orientationManager.unlockScreen(false, WakeLockEnum.CALL);
        }
    }
}
