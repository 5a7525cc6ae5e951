/*
 * Returns a page of messages for one context, chosen by start position and count. It delegates to
 * the message cache's getMessagesByContext2 with its last flag set to true. An unbound service, a
 * missing cache or a null result gives an empty array.
 */
package com.milalia.eptt.android.domain

import com.milalia.eptt.android.common.Message2
import com.milalia.eptt.jcommon.Debugger
import app.injection.ServiceBinder

fun MessageUseCaseImpl.getMessagesByContext(contextId: Long, startPosition: Int, count: Int): Array<Message2> =
        (if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null)?.run {
            Debugger.i("MESSUSECASE", "getMessagesByContext : values for querying db : contextId = $contextId  startPos = $startPosition count = $count")
            messageCache?.run {
                getMessagesByContext2(contextId, startPosition, count, true)
            }
        } ?: run {
            emptyArray()
        }
