package com.milalia.eptt.android.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Runs on every STARTED transition; collection is cancelled when the view stops.
 */
private suspend fun MessageComposeFragment.observeMessagingTitle() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        observeMessagingTitleBlock()
    }
}

/** The compose screen's title observation (observeMessagingTitle), callable from the fragment. */
internal suspend fun MessageComposeFragment.observeMessagingTitleWhileStarted() = observeMessagingTitle()
