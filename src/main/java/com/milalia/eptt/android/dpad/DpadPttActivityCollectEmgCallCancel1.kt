/*
 * Collects the emergency-call-cancel flow only while the activity is at least STARTED.
 */
package com.milalia.eptt.android.dpad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun DpadPttActivity2.collectEmgCallCancel() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectEmgCallCancelInner()
    }
}
