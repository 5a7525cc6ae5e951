/*
 * Returns the context ids found in the cid column of metadata rows with status 0, with cid passed
 * as the grouping argument, read straight from the database. The result is a list of ids, not
 * counts. It is null when the chat service is unbound, has no message cache, or the mapper result
 * is not a LongArray.
 */
package com.milalia.eptt.android.domain

import com.milalia.eptt.jcommon.Debugger
import app.injection.ServiceBinder
import app.data.messages.MessageCursorMapper

fun MessageUseCaseImpl.getUnreadCountForCxtThreads(): LongArray? =
        (if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null)?.run {
            Debugger.i("MESSUSECASE", "getUnreadCountForCxtThreads")
            messageCache?.run {
                database.run {
                    val startTime = System.nanoTime()
                    val queried = db.queryRows("metadata", arrayOf("cid"), "status=0", null, "cid", null, null,
                            MessageCursorMapper(this, 0))
                    val contextIds = queried as? LongArray
                    Debugger.v("MDB", "got ${contextIds?.size ?: 0} contextIds with unopened messages, took(\u00b5s)=${(System.nanoTime() - startTime) / 1000L}")
                    contextIds
                }
            }
        }
