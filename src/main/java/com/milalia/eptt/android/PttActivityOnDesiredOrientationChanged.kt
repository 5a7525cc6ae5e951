/*
 * Suspends until the activity is resumed, then logs and applies the requested orientation type.
 */
package com.milalia.eptt.android

import androidx.lifecycle.withResumed
import com.milalia.eptt.jcommon.Debugger

internal suspend fun PttActivity2.onDesiredOrientationChanged(type: Int) {
    withResumed {
        Debugger.i("PTT", "resumed")
        setOrientation(type)
    }
}
