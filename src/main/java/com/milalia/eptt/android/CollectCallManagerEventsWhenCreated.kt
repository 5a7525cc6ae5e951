/*
 * Runs the call-manager event collector only while the activity is at least CREATED, and restarts
 * it on re-entry.
 */
package com.milalia.eptt.android

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun PttActivity2.collectCallManagerEventsWhenCreated() {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectCallManagerEvents()
    }
}
