package landscape

import com.milalia.eptt.android.viewState.ViewState
import com.milalia.eptt.android.orientation.OrientationManager

/** Navigation to a view state in the right-hand panel of the orientation manager's current strategy. */
object LandscapeNavigation {
    /** Shows [viewState] in the right panel (animated), on the back stack when [addToBackStack]. */
    @JvmStatic
    fun showViewState(orientationManager: OrientationManager, viewState: ViewState, addToBackStack: Boolean) {
        orientationManager.showRightFragment(viewState, addToBackStack, true)
    }
}
