/*
 * Looks up a message by id and, if found, sends a SendMessage event wrapping it in a
 * SendingMessage with the same id and 0L; a missing message sends nothing.
 */
package com.milalia.eptt.android.messaging

import app.messaging.state.SendMessage
import app.messaging.state.SendingMessage

class ShowSendingMessageRunner(
    private val repo: MessageRepo,
    private val messageId: Long,
) {
    suspend operator fun invoke() {
        repo.messUsc.getMessageById(messageId)?.let { messInDb ->
            val messSending = SendingMessage(messageId, 0L, messInDb)
            repo.sendEvent(
                SendMessage().apply {
                    sendingMess = messSending
                },
            )
        }
    }
}
