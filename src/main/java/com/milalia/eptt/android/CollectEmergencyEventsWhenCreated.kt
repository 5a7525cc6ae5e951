/*
 * Keeps emergency event collection running only while the activity is at least CREATED, and
 * restarts it on re-entry.
 */
package com.milalia.eptt.android

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun PttActivity2.collectEmergencyEventsWhenCreated() {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectEmergencyEvents()
    }
}
