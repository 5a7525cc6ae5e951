/*
 * Clears every stored message when the chat service is bound. It empties the mid, image and
 * context caches, resets the message database and queues a DeleteAllMessagesTask on the message
 * manager's owner. If the service is unbound or has no message cache, nothing happens; if the
 * message manager is missing, event 49 is posted instead.
 */
package com.milalia.eptt.android.domain

import com.milalia.eptt.jcommon.Debugger
import app.injection.ServiceBinder
import messaging.DeleteAllMessagesTask

/**
 * This method deletes all messages from all threads
 */
fun MessageUseCaseImpl.deleteAllMessageThreads() =
        (if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null)?.run {
            Debugger.i("MESSUSECASE", "deleteAllMessageThreads : nuking  all messages ")
            messageCache?.run {
                service.core.messageManager?.run {
                    midCache.evictAll()
                    imageCache.evictAll()
                    contextCache.evictAll()
                    database.reset(true)
                    this.owner.enqueue(DeleteAllMessagesTask(this))
                } ?: run {
                    Debugger.e("ESCMM", "mm null")
                    dispatcher.post(49, null)
                }
            }
        }
