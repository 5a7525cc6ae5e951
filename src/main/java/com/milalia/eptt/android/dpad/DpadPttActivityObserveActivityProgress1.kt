/*
 * Observes activity progress only while STARTED; collection is cancelled on stop and started again
 * afterwards.
 */
package com.milalia.eptt.android.dpad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun DpadPttActivity2.observeActivityProgress() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        observeActivityProgressInner()
    }
}
