/*
 * Collects chat-screen feature events only while the activity is STARTED, and cancels collection
 * when it stops.
 */
package com.milalia.eptt.android

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun PttActivity2.collectFeatureEvents() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectFeatureEventsFlow()
    }
}
