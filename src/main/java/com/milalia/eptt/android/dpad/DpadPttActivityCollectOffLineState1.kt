/*
 * Keeps online-state collection running only while the activity is at least STARTED.
 */
package com.milalia.eptt.android.dpad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun DpadPttActivity2.collectOffLineState() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectOffLineStateInner()
    }
}
