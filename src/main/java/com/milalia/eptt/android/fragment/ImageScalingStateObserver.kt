/*
 * Collects image scaling states while the view is STARTED, restarting collection each time it
 * restarts.
 */
package com.milalia.eptt.android.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun MessageComposeFragment.observeImageScalingStates() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectImageScalingStates()
    }
}
