/*
 * Exposes the export repository's streams to the screen as LiveData and starts an export load for
 * one thread. Each liveData builder collects one repository stream and emits every value cast to
 * the type its observer expects. messageExportState also keeps the latest state in exportState.
 * Loads go through the repository implementation. Coroutines launched in this scope run on the
 * default dispatcher under a supervisor job that onCleared cancels.
 */
package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.liveData
import app.di.actions.ClearableViewModel
import com.milalia.eptt.android.messaging.MessageExportRepoImpl
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import app.messaging.state.ExportRange
import app.messaging.state.ExportState
import app.messaging.state.ExportUnavailableState
import app.messaging.state.ChatExport
import com.milalia.eptt.android.messaging.MessageExportRepo
import app.dispatch.Dispatcher
import java.util.Date
import kotlin.coroutines.CoroutineContext

private const val TAG = "MESSEXPVM"

class MessageExportViewModel(
    internal val exportRepo: MessageExportRepo,
    private val dispatcher: Dispatcher,
) : ClearableViewModel(), CoroutineScope {

    var exportState: ExportState = ExportUnavailableState
    var uiExportState: ExportState = ExportUnavailableState

    init {
        Debugger.i(TAG, "init called in MessageExportViewModel")
    }

    private val job = SupervisorJob()

    /**
     * The SupervisorJob keeps one failing child from cancelling the others, until onCleared
     * cancels them all.
     */
    override val coroutineContext: CoroutineContext
        get() = job + dispatcher.default

    fun exportMessages() = liveData {
        exportRepo.addMessagesSender
            .collect {
                emit(it as Pair<String, List<app.messaging.state.ChatMessageExport>>)
            }
    }

    fun messageExport() = liveData {
        exportRepo.exportCompleteSender.collect {
            emit(it as ChatExport)
        }
    }

    fun messageExportState() = liveData {
        exportRepo.exportStateSender
            .collect {
                // Keeps the last collected state readable outside the LiveData.
                exportState = it as ExportState
                emit(it)
            }
    }

    suspend fun loadExportMessagesForCxt(
        cxtId: Long,
        threadSize: Int,
        startDate: Date?,
        endDate: Date?
    ) {
        Debugger.i(TAG, "loadExportMessagesForCxt" +
                " cxtId=$cxtId threadSize=${threadSize}" +
                " startDate=$startDate endDate=$endDate")
        // The range always uses the given thread and its threadSize, with a fixed third value of
        // 0. The start and end dates are passed separately and may be null.
        val exportLimit = ExportRange(cxtId, threadSize, 0)
        (exportRepo as MessageExportRepoImpl).loadExportMessages(
            exportLimit,
            startDate,
            endDate
        )
    }

    override fun onCleared() {
        Debugger.i(TAG, "onCleared called in MessageExportViewModel")
        // Stops every coroutine still running in this scope.
        job.cancel()
    }
}
