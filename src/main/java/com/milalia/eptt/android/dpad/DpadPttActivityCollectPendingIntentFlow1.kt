/*
 * Collects pending navigation intents only while the activity is at least STARTED.
 */
package com.milalia.eptt.android.dpad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun DpadPttActivity2.collectPendingIntentFlow() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectPendingIntentFlowInner()
    }
}
