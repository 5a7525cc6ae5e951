package com.milalia.eptt.android.messaging

import app.messaging.model.UnOpenedMessage

/**
 * The unopened-messages marker of a thread (GetLastSeenMessage builds it with named values): the
 * last message the user saw, how many arrived after it and the first of those.
 */
fun UnOpenedMessage(lastMessageId: Long, newMessCount: Int, firstNewMessId: Long): UnOpenedMessage {
    val message = UnOpenedMessage()
    message.lastMessageId = lastMessageId
    message.newMessCount = newMessCount
    message.firstNewMessId = firstNewMessId
    return message
}
