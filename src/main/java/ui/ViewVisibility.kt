package ui

import android.content.Context
import android.view.View
import app.telemetry.ViewUtils

/**
 * Shows the view ([visible] true) or takes it out of the layout (GONE). The context some callers
 * pass is the screen's; the visibility change needs none.
 */
fun View.setVisible(visible: Boolean, context: Context? = null) {
    ViewUtils.setVisible(this, visible)
}
