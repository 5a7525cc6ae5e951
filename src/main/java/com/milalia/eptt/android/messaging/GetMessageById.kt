package com.milalia.eptt.android.messaging

import com.milalia.eptt.jcommon.Debugger
import app.messaging.state.MessageSent
import app.messaging.state.SendingMessage

internal suspend fun MessageRepo.getMessageById(messageId: Long, tempMid: Long) {
    val message = messUsc.getMessageById(messageId)
    if (message != null) {
        // MessageSent is sent only for the current conversation and a known tempMid. A null
        // message does nothing and is not logged.
        if (message.thread.contextId == conversationId && tempIds.contains(tempMid)) {
            sendEvent(MessageSent(SendingMessage(tempMid, messageId, message)))
        } else {
            Debugger.w("MESSREPO", "getMessageById : cant find tempMid=$tempMid")
        }
    }
}
