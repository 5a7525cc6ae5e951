package com.milalia.eptt.android.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

suspend fun TabFragment.observeNavToRecentListAfterCallEnds() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Null emissions are skipped, and a newer target tab cancels any handler still running.
        tabFragmentUsc.navigationFlow.filterNotNull().collectLatest { targetTab ->
            handleNavToRecentListAfterCallEnds(targetTab)
        }
    }
}
