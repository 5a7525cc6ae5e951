package com.milalia.eptt.android.domain

import app.messaging.state.ChatMessage
import app.injection.ServiceBinder

/**
 * Only starts a load and returns nothing; it does nothing when the service is unbound.
 */
fun MessageUseCaseImpl.fetchMessageContent(chatMessage: ChatMessage) {
    (if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null)?.run {
        messageCache?.run {
            // load the content of type 1 messages that have no text yet and are not being fetched
            if ((chatMessage.type == 1) && chatMessage.text.isEmpty() && !chatMessage.fetching) {
                getMessageByMid(chatMessage.mid, true)
            }
        }
    }
}
