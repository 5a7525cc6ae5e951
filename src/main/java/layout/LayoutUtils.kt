package layout

import android.view.View
import android.view.ViewTreeObserver

/** Layout-pass helpers for screens that must wait for the views' new sizes. */
object LayoutUtils {

    /**
     * Runs [action] once, after the next layout pass of [view]. [previous], a listener an earlier
     * call returned that has not run yet, is dropped first so that waits do not pile up. Returns
     * the listener that was registered.
     */
    @JvmStatic
    fun afterLayout(
        view: View,
        previous: ViewTreeObserver.OnGlobalLayoutListener?,
        action: () -> Unit
    ): ViewTreeObserver.OnGlobalLayoutListener {
        if (previous != null) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(previous)
        }
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                action()
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        return listener
    }
}
