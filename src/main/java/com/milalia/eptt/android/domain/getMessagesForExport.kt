/*
 * Reads a page of messages from one context within a time window and caches what it read. The date
 * bounds become epoch milliseconds and are matched inclusively against timestamp, and rows come
 * back in ascending timestamp order. Their content is loaded in bulk, and each message is logged
 * with its text passed through PlatformLog.beSensitive. It is then put in the image or mid cache
 * according to type bit 2. An unavailable service, cache or message manager yields an empty array;
 * a missing message manager also posts event 49.
 */
package com.milalia.eptt.android.domain

import com.milalia.eptt.android.common.Message2
import com.milalia.eptt.core.platform.PlatformLog
import com.milalia.eptt.jcommon.Debugger
import app.injection.ServiceBinder
import app.data.messages.MessageCursorMapper
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun MessageUseCaseImpl.getMessagesForExport(contextId: Long, startDate: Date, endDate: Date, count: Int, startPosition: Int): Array<Message2> =
        (if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null)?.run {
            Debugger.i("MESSUSECASE", "getMessagesForExport: values for querying db : contextId =$contextId startDate =$startDate endDate =$endDate count =$count")
            messageCache?.run {
                // This formatter only feeds the log line below; the query itself compares the raw
                // millisecond values of the two dates.
                val format: DateFormat = SimpleDateFormat("MM-dd HH:mm:ss z", Locale.US)
                Debugger.i("ESCMM", "getMessagesByContext contextId=$contextId, start=${format.format(startDate)}, end=${format.format(endDate)}, position=$startPosition, count=$count, fetch=false")
                var result: Array<Message2>? = null
                if (service.core.messageManager != null) {
                    result = database.run {
                        val startTime = System.nanoTime()
                        val start = startDate.time
                        val end = endDate.time
                        Debugger.v("MDB", "getMessagesByContext cid=$contextId, start=$start, end=$end, pos=$startPosition, count=$count")
                        // The limit string is offset then count: startPosition 20 and count 10
                        // give "20, 10", which selects the 21st to 30th matching rows by
                        // timestamp.
                        val queried = db.queryRows("metadata", null, "cid=? AND timestamp>=? AND timestamp<=?",
                                arrayOf(contextId.toString(), start.toString(), end.toString()), null,
                                "timestamp ASC", "$startPosition, $count", MessageCursorMapper(this, 3))
                        val messages = queried as? Array<Message2>
                        // Content is loaded only for a non-empty page, so an empty window does no
                        // extra work.
                        if (messages != null && messages.isNotEmpty()) {
                            loadContentIntoMessages(messages)
                        }
                        Debugger.v("MDB", "getMessagesByContext(date), count=${messages?.size ?: 0}, took(\u00b5s) ${(System.nanoTime() - startTime) / 1000L}")
                        messages
                    }
                    result?.forEachIndexed { index, message ->
                        val textImage = (if (message.text != null) "T" else "") + (if (message.text != null) "I" else "")
                        val text = message.text.let { if (it != null) PlatformLog.beSensitive(it) else "(null)" }
                        // The logged position is absolute within the context: startPosition plus
                        // the index in this page, so 20 + 3 gives 23.
                        Debugger.v("ESCMM", "cid=$contextId, position=${startPosition + index}, timestamp=${message.timestamp}, mid=${message.mid}, textImage=$textImage, text=$text")
                        // type bit 2 marks image messages
                        if ((message.type and 2) == 2) {
                            imageCache.put(message.mid, message)
                        } else {
                            midCache.put(message.mid, message)
                        }
                    }
                } else {
                    Debugger.e("ESCMM", "mm null")
                    dispatcher.post(49, null)
                }
                result
            }
        } ?: run {
            emptyArray()
        }
