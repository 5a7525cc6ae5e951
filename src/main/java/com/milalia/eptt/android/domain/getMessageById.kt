/*
 * Looks up one message by id through the message cache, passing checkContent along. It returns
 * null when the chat service is unbound or has no message cache.
 */
package com.milalia.eptt.android.domain

import com.milalia.eptt.android.common.Message2
import app.injection.ServiceBinder

fun MessageUseCaseImpl.getMessageById(messageId: Long, checkContent: Boolean): Message2? =
        (if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null)?.run {
            messageCache?.run {
                getMessageByMid(messageId, checkContent)
            }
        }
