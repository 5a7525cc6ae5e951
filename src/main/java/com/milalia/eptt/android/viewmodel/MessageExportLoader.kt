/*
 * Relays each completed chat export from the repository to the given LiveData scope, which logs
 * its image count before emitting.
 */
package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.LiveDataScope
import com.milalia.eptt.android.messaging.MessageExportRepo
import kotlinx.coroutines.flow.collectLatest
import app.messaging.state.ChatExport
import app.solterio.NonNullFlow

/**
 * Collects the repository's message exports and re-emits each value.
 */

internal suspend fun MessageExportViewModel.loadMessageExport(priorityDestination: LiveDataScope<ChatExport>) {
    val s = (exportRepo as MessageExportRepo).exportCompleteSender
        // With collectLatest, a newer export cancels an emit still in progress.
        NonNullFlow(s).collectLatest { sval -> priorityDestination.emitExportImages(sval as ChatExport) }

}
