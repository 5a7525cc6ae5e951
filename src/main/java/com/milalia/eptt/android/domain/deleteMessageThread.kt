/*
 * Deletes one conversation, identified by its context id, when the chat service and its message
 * manager are available. Each message id in the thread is dropped from the mid and image caches
 * and reported through a StatusMessageTask with status 2. The rows are then removed from the
 * database in one DeleteTask, and the whole context cache is emptied. A missing message manager
 * posts event 49 instead.
 */
package com.milalia.eptt.android.domain

import com.milalia.eptt.jcommon.Debugger
import app.injection.ServiceBinder
import messaging.StatusMessageTask
import app.data.messages.DeleteTask

fun MessageUseCaseImpl.deleteMessageThread(threadId: Long) {
    Debugger.i("MESSUSECASE", "deleteMessage : deleting  message ")
    (if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null)?.messageCache?.run {
            service.core.messageManager?.run {
                database.getMetaDataForCid(threadId).forEach { metaDataThreadMid ->
                    midCache.remove(metaDataThreadMid)
                    imageCache.remove(metaDataThreadMid)

                    owner.enqueue(StatusMessageTask(this, metaDataThreadMid, 2))
                }

                val listOfMids = database.getMetaDataForCid(threadId) // using all messages for that thread
                if (listOfMids.isNotEmpty()) {
                    // Builds a comma-separated id list; for example, mids 5, 7 and 9 give "5,7,9".
                    // An empty thread skips the database delete but still clears the context
                    // cache.
                    val whereIn = java.lang.StringBuilder()
                    var first = true
                    listOfMids.forEach { metaDataThreadMid ->
                        if (!first) whereIn.append(",")
                        whereIn.append(metaDataThreadMid)
                        first = false
                    }
                    // delete them out of the database
                    database.db.execute(DeleteTask(database, threadId, whereIn), null)
                }
                contextCache.evictAll()

            } ?: run {
                Debugger.e("ESCMM", "mm null")
                dispatcher.post(49, null)
            }
    }
}
