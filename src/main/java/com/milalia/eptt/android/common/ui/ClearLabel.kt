package com.milalia.eptt.android.common.ui

import android.widget.TextView

/**
 * Empties a recycled row's label before the row is bound again, so a label the new row's binding
 * leaves unset does not show the previous row's text.
 */
fun TextView.clearLabel() {
    text = ""
}
