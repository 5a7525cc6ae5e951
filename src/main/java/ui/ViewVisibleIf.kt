package ui

import android.view.View
import app.telemetry.ViewUtils

/** Shows the view when [condition] holds, else takes it out of the layout (GONE). */
fun View.setVisibleIf(condition: Boolean) {
    ViewUtils.setVisible(this, condition)
}
