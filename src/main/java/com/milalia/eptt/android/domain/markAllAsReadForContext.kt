/*
 * Marks every message of one context as read. Each mid gets a StatusMessageTask with status 1, and
 * any cached copy in the mid or image cache has its status set to 1 in place. A single database
 * update then sets status 1 on all rows with that cid. A missing message manager posts event 49
 * instead.
 */
package com.milalia.eptt.android.domain

import android.content.ContentValues
import com.milalia.eptt.jcommon.Debugger
import app.injection.ServiceBinder
import messaging.StatusMessageTask

fun MessageUseCaseImpl.markAllAsRead(contextId: Long) =
        (if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null)?.messageCache?.run {
    service.core.messageManager?.run {

        database.getMetaDataForCid(contextId).forEach { messageId ->
            // only ids within the positive int range are reported
            if (messageId > 0 && messageId <= Int.MAX_VALUE) {
                owner.enqueue(StatusMessageTask(this, messageId, 1))
            }
            // Ids outside the reporting range, such as 0, are skipped for the task but still
            // updated in the cache and in the database.
            val message = midCache.get(messageId) ?: imageCache.get(messageId)
            message?.run {
                status = 1
            }
        }
        val values = ContentValues()
        values.put("status", 1)
        database.db.update("metadata", values, "cid=?", arrayOf(contextId.toString()))

    } ?: run {
        Debugger.e("ESCMM", "mm null")
        dispatcher.post(49, null)
    }
}
