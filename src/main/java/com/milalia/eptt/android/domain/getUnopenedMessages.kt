/*
 * Returns the message cache's unopened message count, or -1 when the chat service is unbound or
 * has no message cache.
 */
package com.milalia.eptt.android.domain

import app.injection.ServiceBinder

fun MessageUseCaseImpl.getUnopenedMessages(): Int =
        (if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null)?.run {
            messageCache?.run {
                unopenedMessageCount
            }
        } ?: -1
