package app.fragment2

import android.view.ViewGroup
import androidx.core.view.isVisible
import app.tunables.UiTunables
import com.milalia.eptt.android.fragment.TabFragment
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The split screen of the tab fragment in landscape: the divider between the tab pager and the
 * right panel, which the user can drag (TabSwipeListener) unless the configuration locks the
 * slider. One instance per TabFragment injection.
 */
class LandscapeManager(val uiTunables: UiTunables) {

    /** Raw x of the last divider touch; TabSwipeListener slides only after a move of 50 px. */
    @JvmField
    var lastX = 0f

    /** How far the divider has been dragged from the pager's laid-out width, in px. */
    var sliderOffset = 0f

    private val dividerVisible = MutableStateFlow(false)

    /** Whether the divider is shown: true in landscape after setUp. */
    val dividerState: StateFlow<Boolean> = dividerVisible

    /**
     * Shows the divider in landscape and lets it be dragged unless the slider is locked; in
     * portrait the divider is hidden and takes no touches.
     */
    fun setUp(fragment: TabFragment, landscape: Boolean, sliderLocked: Boolean) {
        Debugger.i(TAG, "setUp landscape=$landscape sliderLocked=$sliderLocked")
        dividerVisible.value = landscape
        val divider = fragment.tabBinder.divider ?: return
        divider.setOnTouchListener(if (landscape && !sliderLocked) TabSwipeListener(this, fragment) else null)
    }

    /** The divider shows only while the right panel is beside the pager (dual pane). */
    fun updateDivider(fragment: TabFragment, dualPane: Boolean, visible: Boolean) {
        Debugger.i(TAG, "updateDivider dualPane=$dualPane visible=$visible")
        fragment.tabBinder.divider?.isVisible = dualPane && visible
    }

    companion object {
        private const val TAG = "LM"

        /** The pager keeps at least this share of the screen width on either side of the divider. */
        private const val MIN_SHARE = 0.2f

        /**
         * Moves the divider to the touch position: the pager's width becomes rawX, kept between
         * 20 % and 80 % of its parent's width.
         */
        @JvmStatic
        fun slideTabs(fragment: TabFragment, rawX: Float) {
            val pager = fragment.tabBinder.viewPager
            val parentWidth = (pager.parent as? ViewGroup)?.width ?: return
            if (parentWidth <= 0) {
                return
            }
            val min = parentWidth * MIN_SHARE
            val width = rawX.coerceIn(min, parentWidth - min)
            val params = pager.layoutParams
            fragment.landscapeManager.sliderOffset += width - pager.width
            params.width = width.toInt()
            pager.layoutParams = params
            Debugger.i(TAG, "slideTabs rawX=$rawX width=$width")
        }
    }
}
