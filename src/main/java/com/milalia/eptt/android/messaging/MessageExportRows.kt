package com.milalia.eptt.android.messaging

import com.milalia.eptt.android.common.Message2
import com.milalia.eptt.android.domain.MessageUseCaseImpl
import com.milalia.eptt.android.domain.getMessagesForExport as messagesInRange
import com.milalia.eptt.core.common.MessageMetaData
import app.core.StateProbe
import app.messaging.state.ChatMessageExport
import app.messaging.state.DateFormatter
import app.messaging.state.ExportRange
import java.util.Date

/**
 * The export's messages from the message store: the range's conversation (cxtThreadId) between
 * the two dates, oldest first, at most its thread size (MessageUseCaseImpl.getMessagesForExport,
 * whose rows keep sender, time and type; StateProbe's member of that name gives the texts only).
 */
internal suspend fun StateProbe.loadExportRange(range: ExportRange, startDate: Date, endDate: Date): Array<Message2> =
    (this as MessageUseCaseImpl).messagesInRange(range.cxtThreadId, startDate, endDate, range.exportThreadSize, range.offset)

/**
 * The CSV rows of the export's messages (CsvWritterSaveDataToCsv2's columns): time, the sender's
 * name, the image's mid for an image message (type bit 2) and the text.
 */
internal fun exportRows(messages: List<MessageMetaData>): List<ChatMessageExport> = messages.map {
    ChatMessageExport(
        DateFormatter.format(it.timestamp, "yyyy-MM-dd HH:mm:ss"),
        it.sender?.username ?: "",
        if ((it.type and 2) == 2) it.mid.toString() else "",
        (it as? Message2)?.text ?: ""
    )
}

/**
 * The export's label (the CSV and zip names): the group's name for a group conversation, else
 * the sender of its first message; "Unknown" without one (the export screen localizes it).
 */
internal fun exportLabel(messages: List<MessageMetaData>): String {
    val first = messages.firstOrNull() ?: return "Unknown"
    return first.group?.takeIf { it.isNotBlank() } ?: first.sender?.username ?: "Unknown"
}
