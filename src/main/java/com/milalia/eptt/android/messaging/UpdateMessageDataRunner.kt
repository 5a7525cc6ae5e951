/*
 * Applies a changed message to the repository's message list through DateFormatter.updateAll with
 * a CallbackDispatcher.
 */
package com.milalia.eptt.android.messaging

import com.milalia.eptt.android.common.Message2
import app.contactlist.CallbackDispatcher
import app.messaging.state.DateFormatter

class UpdateMessageDataRunner(
    private val message: Message2,
    private val repo: MessageRepo,
) {
    operator fun invoke() : Boolean? {
        // Only the list of the current conversation is updated.
        var updated = false
        val mess2 = message
        // Returns null when the message has no key, false when the context id is -1 or lower or
        // belongs to another conversation, and true otherwise.
        val key = mess2.key ?: return null
        val contextId = key.contextId
        if (contextId <= -1 || contextId != repo.conversationId)
            return updated

        updated = true
        DateFormatter.updateAll(repo.messageList, CallbackDispatcher(repo.messageList, 9, mess2))
        return updated
    }
}
