/*
 * Watches invalid channel selections from CREATED until destroyed, so events are handled even
 * while the activity is stopped.
 */
package com.milalia.eptt.android.dpad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun DpadPttActivity2.observeInvalidCsmSelections() {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        observeInvalidCsmSelectionsInner()
    }
}
