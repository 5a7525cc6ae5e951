package layout

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Lets a view be dragged with a finger while dragEnabled is set. A touch that does not move
 * beyond the touch slop is a click and goes to onClick; the end of a drag calls onRelease, with
 * the view already at its new x/y.
 */
class DraggableTouchListener(
    private val onClick: Function1<*, *>,
    private val onRelease: () -> Unit,
) : View.OnTouchListener {
    var dragEnabled = true

    private var downRawX = 0f
    private var downRawY = 0f
    private var offsetX = 0f
    private var offsetY = 0f
    private var dragging = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                offsetX = view.x - event.rawX
                offsetY = view.y - event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragEnabled) return true
                val slop = ViewConfiguration.get(view.context).scaledTouchSlop
                if (!dragging && (Math.abs(event.rawX - downRawX) > slop || Math.abs(event.rawY - downRawY) > slop)) {
                    dragging = true
                }
                if (dragging) {
                    view.x = event.rawX + offsetX
                    view.y = event.rawY + offsetY
                }
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    dragging = false
                    onRelease()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    (onClick as Function1<View, Any?>).invoke(view)
                }
            }
            MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }
}
