package com.milalia.eptt.android.dpad

import android.view.View
import com.milalia.eptt.jcommon.Debugger
import usecase.ActivityInProgress
import usecase.ActivityProgressState

internal fun DpadPttActivity2.handleActivityProgress(progress: ActivityProgressState) {
    Debugger.v("DPTT", "in progress state ${progress.name}")
    with(binding) {
        // The progress bar may not be attached to the window yet; only log in that case.
        if (progressIndicator.isAttachedToWindow) {
            // Every state other than ActivityInProgress hides the bar, so new state types default
            // to hidden.
            progressIndicator.visibility = when (progress) {
                is ActivityInProgress -> View.VISIBLE
                else -> View.GONE
            }
        } else {
            Debugger.w("DPTT", "observeActivityProgress progress bar not attached")
        }
    }
}
