package com.milalia.eptt.android.common.ui

import android.text.InputFilter

/** Input filters of the activation screen. */
object CommonInputFilters {
    /** Activation codes are letters and digits only: anything else typed or pasted is dropped. */
    @JvmField
    val codeFilter = InputFilter { source, start, end, _, _, _ ->
        var kept: StringBuilder? = null
        for (i in start until end) {
            val c = source[i]
            if (!Character.isLetterOrDigit(c)) {
                if (kept == null) kept = StringBuilder(source.subSequence(start, i))
            } else {
                kept?.append(c)
            }
        }
        kept
    }
}
