/*
 * Builds the export range for the conversation that messRepo currently holds, setting its thread
 * size from the message count and its thread id to the repository's conversation id.
 */
package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.jcommon.Debugger
import app.messaging.state.ExportRange

internal suspend fun MessageComposeViewModel.getActiveExportContext(): ExportRange {
    // The fields set below overwrite these constructor values; any field not set below keeps its
    // value from here.
    val exportRange = ExportRange(-1L, -1, 0)

    // The count is narrowed with toInt(), so the export size stays an Int.
    exportRange.exportThreadSize = convThreadUseCase.getMessageCountForConversation(messRepo.conversationId).toInt()
    exportRange.cxtThreadId = messRepo.conversationId
    Debugger.i(
        "MCVM",
        "getActiveExportContext cxtThreadId=" + messRepo.conversationId + " exportThreadSize=" + exportRange.exportThreadSize
    )
    return exportRange
}
