/*
 * Loads the latest message of each conversation, returns them newest first and primes the caches
 * with what it read. The query groups the metadata table by cid and orders by timestamp
 * descending. Each returned Message2 goes into the image cache when type bit 2 is set and into the
 * mid cache otherwise. An empty array comes back when the service is unbound, the cache is
 * missing, the message manager is missing (which also posts event 49) or the mapper result is not
 * a Message2 array.
 */
package com.milalia.eptt.android.domain

import com.milalia.eptt.android.common.Message2
import com.milalia.eptt.jcommon.Debugger
import app.injection.ServiceBinder
import app.data.messages.MessageCursorMapper

fun MessageUseCaseImpl.emitMessageMetaData(): Array<Message2> {
    Debugger.i("MESSUSECASE", "emitMessageMetaData getMostRecentMessageMetaData")
    return (if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null)?.messageCache?.run {
        var result: Array<Message2>? = null
        if (service.core.messageManager != null) {
            result = database.run {
                val startTime = System.nanoTime()
                Debugger.v("MDB", "getMostRecentMessageMetaData")
                val queried = db.query("SELECT *,MAX(timestamp) AS foo FROM metadata GROUP BY cid ORDER by timestamp DESC",
                        MessageCursorMapper(this, 10))
                val messages = queried as? Array<Message2>
                Debugger.v("MDB", "getMostRecentMessageMetaData, count=${messages?.size ?: 0}, took(\u00b5s) ${(System.nanoTime() - startTime) / 1000L}")
                messages
            }
            result?.let { array ->
                for (metaData in array) {
                    // type bit 2 marks image messages
                    if ((metaData.type and 2) == 2) {
                        imageCache.put(metaData.mid, metaData)
                    } else
                        midCache.put(metaData.mid, metaData)
                }
            }
        } else {
            Debugger.e("ESCMM", "mm null")
            dispatcher.post(49, null)
        }
        result
    } ?: emptyArray()
}
