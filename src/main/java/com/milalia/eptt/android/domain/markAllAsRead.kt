/*
 * Marks every message as read. It queues a MarkAllAsReadTask and sets status to 1 on all metadata
 * rows through an update with no where clause. It then empties the mid, image and context caches,
 * so later reads reload the new status from the database. A missing message manager posts event 49
 * instead.
 */
package com.milalia.eptt.android.domain

import android.content.ContentValues
import com.milalia.eptt.jcommon.Debugger
import app.injection.ServiceBinder
import messaging.MarkAllAsReadTask

fun MessageUseCaseImpl.markAllAsRead() =
        (if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null)?.messageCache?.run {
            service.core.messageManager?.run {
                this.owner.enqueue(MarkAllAsReadTask(this))
                database.run {
                    Debugger.i("MDB", "markAllAsRead")
                    val values = ContentValues()
                    values.put("status", 1)
                    db.update("metadata", values, null, null)
                }
                midCache.evictAll()
                imageCache.evictAll()
                contextCache.evictAll()
            } ?: run {
                Debugger.e("ESCMM", "mm null")
                dispatcher.post(49, null)
            }
        }
