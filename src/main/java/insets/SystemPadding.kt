package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the view by the system bars (status bar, navigation bar, display cutout) so that its
 * content is not drawn under them, then runs [then]. [insets] are the insets to use; null takes
 * the window's current ones (none while the view is not attached: the padding is then left as
 * it is).
 */
fun View.applySystemPadding(insets: WindowInsetsCompat?, then: () -> Unit) {
    val windowInsets = insets ?: ViewCompat.getRootWindowInsets(this)
    if (windowInsets != null) {
        val bars = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )
        setPadding(bars.left, bars.top, bars.right, bars.bottom)
    }
    then()
}
