/*
 * Marks one message as read. It reports the message through a StatusMessageTask with status 1,
 * updates any cached copy in place and sets status 1 on its metadata row. Ids outside
 * 0..Int.MAX_VALUE are rejected with event 60 and "Invalid mid" before anything changes. A missing
 * message manager posts event 49.
 */
package com.milalia.eptt.android.domain

import android.content.ContentValues
import com.milalia.eptt.jcommon.Debugger
import app.injection.ServiceBinder
import messaging.StatusMessageTask

fun MessageUseCaseImpl.markAsRead(messageId: Long) {
    (if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null)?.run {
        messageCache?.run {
            // For example, 2147483648 exceeds Int.MAX_VALUE and is rejected, while 0 passes.
            if (messageId < 0 || messageId > Int.MAX_VALUE) {
                dispatcher.post(60, "Invalid mid")
            } else {
                service.core.messageManager?.run {
                    Debugger.i("ESCMM", "statusMessage mid=$messageId, status=1")
                    owner.enqueue(StatusMessageTask(this, messageId, 1))
                    // The mid cache is checked first and the image cache only on a miss, matching
                    // how the read paths file a message under one or the other by type bit 2.
                    val message = midCache.get(messageId) ?: imageCache.get(messageId)
                    // Update cache.
                    message?.let {
                        Debugger.i("ESCMM", "update mid cache for mid=$messageId, status=1")
                        it.status = 1
                    }
                    // Update database.
                    database.run {
                        val messageIdString = messageId.toString()
                        Debugger.v("MDB", "statusMessage, mid=$messageIdString, status=1")
                        val values = ContentValues()
                        values.put("status", 1)
                        db.update("metadata", values, "mid=?", arrayOf(messageIdString))
                    }
                } ?: run {
                    Debugger.e("ESCMM", "mm null")
                    dispatcher.post(49, null)
                }
            }
        }
    }
}
