/*
 * Repeats export date collection at STARTED on the fragment's lifecycle, not the view's.
 */
package com.milalia.eptt.android.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun MessageComposeFragment.observeMinExportDate() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectMinExportDate()
    }
}
