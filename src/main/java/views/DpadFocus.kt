package views

import android.view.View

/**
 * On a keypad device a view is reached only by key focus: lets the view take focus (also in
 * touch mode, which some keypad devices report), so the D-pad keys can move onto it.
 */
fun View.makeFocusable() {
    isFocusable = true
    isFocusableInTouchMode = true
}
