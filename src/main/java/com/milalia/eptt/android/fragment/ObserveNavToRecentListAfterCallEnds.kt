/*
 * While started, collects non-null navigation values from the domain repository; a CallEnded value
 * navigates to the tab destination for index 4 through navToPos.
 */
package com.milalia.eptt.android.fragment

import app.core.StartupListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

private fun TabFragment.handleNavToRecentListAfterCallEnds(value: StartupListener) {
    when (value) {
        StartupListener.CallEnded ->
            navToPos(tabViewModel.tabDestination(4), "observeNavToRecentListAfterCallEnds", 2)
    }.let { } // to ensure when is exhaustive
}

suspend fun TabFragment.observeNavToRecentListAfterCallEnds() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // filterNotNull skips null emissions, so only real StartupListener values reach the
        // handler.
        domainRepository.navigationFlow.filterNotNull().collectLatest { targetTab ->
            handleNavToRecentListAfterCallEnds(targetTab)
        }
    }
}
