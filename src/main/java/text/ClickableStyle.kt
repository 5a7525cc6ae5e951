package text

import android.graphics.Paint
import android.widget.TextView

/**
 * Shows a text view as a link that the D-pad can select: underlined, clickable and focusable.
 */
fun TextView.applyClickableStyle() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    isClickable = true
    isFocusable = true
}
