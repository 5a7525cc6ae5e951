/*
 * Relays each export state from the repository's state sender to the given LiveData scope, where
 * it is logged and emitted.
 */
package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.LiveDataScope
import com.milalia.eptt.android.messaging.MessageExportRepo
import kotlinx.coroutines.flow.collectLatest
import app.messaging.state.ExportState
import app.solterio.NonNullFlow

/**
 * Collects the repository's export state and re-emits each value.
 */

internal suspend fun MessageExportViewModel.loadExportState(priorityDestination: LiveDataScope<ExportState>) {
        // The cast throws ClassCastException when exportRepo is any other repository type.
        val s = (exportRepo as MessageExportRepo).exportStateSender
            NonNullFlow(s).collectLatest { sval -> priorityDestination.emitExportState(sval as ExportState) }
}
