/*
 * Feeds each value from the repository's messages sender into the given LiveData scope, suspending
 * while collection runs.
 */
package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.LiveDataScope
import com.milalia.eptt.android.messaging.MessageExportRepo
import kotlinx.coroutines.flow.collectLatest
import app.solterio.NonNullFlow

/**
 * Collects the repository's exported text messages and re-emits each value.
 */
internal suspend fun MessageExportViewModel.loadExportMessages(prioritySource: LiveDataScope<Pair<*, List<*>>>) {
    val s = (exportRepo as MessageExportRepo).addMessagesSender
    // collectLatest cancels a still-running emit when a newer value arrives, so a slow emit gives
    // way to the newer pair.
    NonNullFlow(s).collectLatest { sval -> prioritySource.emitExportMessages(sval as Pair<*, List<*>>) }
}
