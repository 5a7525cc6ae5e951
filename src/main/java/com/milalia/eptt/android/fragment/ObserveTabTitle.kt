/*
 * Passes each title emitted while the fragment is started to the collector that wsTabTitle
 * returns.
 */
package com.milalia.eptt.android.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun TabFragment.observeTabTitle() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        tabTitleUseCase.titleFlow.collect(wsTabTitle())
    }
}
