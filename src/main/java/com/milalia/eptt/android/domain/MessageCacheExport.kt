package com.milalia.eptt.android.domain

import app.data.messages.MessageCursorMapper
import com.milalia.eptt.android.common.Message2
import com.milalia.eptt.android.service.MessageCache
import com.milalia.eptt.jcommon.Debugger
import java.util.Date

/**
 * The texts of one context's messages whose timestamps fall between start and end (both
 * inclusive), oldest first, for MessageUseCaseImpl.getMessagesForExport: the first count
 * messages are skipped and at most maxMessages follow. An image message without text gives
 * null. Without a messaging manager the list is empty and error 49 is posted, as the cache's
 * other queries do.
 */
internal fun MessageCache.getMessagesForExport(
    contextId: Long,
    start: Date,
    end: Date,
    count: Int,
    maxMessages: Int
): List<String?> {
    Debugger.i("ESCMM", "getMessagesForExport contextId=$contextId, count=$count, maxMessages=$maxMessages")
    if (service.core.messageManager == null) {
        Debugger.e("ESCMM", "mm null")
        dispatcher.post(49, null)
        return emptyList()
    }
    // The same query as MessageUseCaseImpl's date range one: bounds in epoch milliseconds.
    val queried = database.db.queryRows(
        "metadata", null, "cid=? AND timestamp>=? AND timestamp<=?",
        arrayOf(contextId.toString(), start.time.toString(), end.time.toString()), null,
        "timestamp ASC", "$count, $maxMessages", MessageCursorMapper(database, 3)
    )
    @Suppress("UNCHECKED_CAST")
    val messages = queried as? Array<Message2> ?: return emptyList()
    if (messages.isNotEmpty()) {
        database.loadContentIntoMessages(messages)
    }
    return messages.map { it.text }
}
