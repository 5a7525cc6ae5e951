/*
 * Applies a delivery status to the repository's message list through DateFormatter.updateAll and a
 * DispatchLambda.
 */
package com.milalia.eptt.android.messaging

import app.messaging.state.DateFormatter
import app.messaging.state.MessageDeliveryInfo
import app.ui.DispatchLambda

class UpdateMessageDeliveryStatusRunner(
    private val repo: MessageRepo,
    private val status: MessageDeliveryInfo,
) {
    operator fun invoke() : Boolean {
        var updated = false
        val contextId = status.contextId
        // Returns false without any change for context ids of -1 or lower or of another
        // conversation, and true after the update.
        if (contextId <= -1 || contextId != repo.conversationId) {
            return updated
        }
        updated = true

        DateFormatter.updateAll(repo.messageList, DispatchLambda(repo.messageList, status, repo, 1))

        return updated
    }
}
