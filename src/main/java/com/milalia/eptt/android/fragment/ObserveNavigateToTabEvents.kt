/*
 * Suspends for the fragment's lifecycle, switching the shown screen to each non-null tab id the
 * map use case emits, together with that id's position.
 */
package com.milalia.eptt.android.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import app.util.StringUtils

suspend fun TabFragment.observeNavigateToTabEvents() {
    // Collection stops when the fragment drops below STARTED and restarts each time it is started
    // again.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        googleMapUseCase.tabEvents.filterNotNull().collectLatest { tabId ->
            StringUtils.infoWithInt(tabId, "observeNavigateToTabEvents tabId=", "TABFRG")
            showScreen(tabId, tabViewModel.positionOf(tabId))
        }
    }
}
