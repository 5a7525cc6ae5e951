/*
 * Processes device key events only while the activity is at least STARTED.
 */
package com.milalia.eptt.android.dpad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun DpadPttActivity2.processKeyCode() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        processKeyCodeInner()
    }
}
