package textstyle

import android.graphics.Paint
import android.widget.TextView
import text.applyClickableStyle

/** Text styles of the D-pad info screens: plain read-only values and selectable links. */
object TextStyleUtil {

    /** A value the keys pass over: not underlined, not clickable, takes no focus. */
    @JvmStatic
    fun applyPlainStyle(view: TextView) {
        view.paintFlags = view.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        view.isClickable = false
        view.isFocusable = false
    }

    /** A link the D-pad can select and open. */
    @JvmStatic
    fun applyLinkStyle(view: TextView) {
        view.applyClickableStyle()
    }
}
