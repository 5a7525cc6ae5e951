/*
 * Re-wraps an update event's message as MessageUpdate2 and sends it as a repository event.
 */
package com.milalia.eptt.android.messaging

import app.messaging.state.MessageUpdate2
import app.messaging.state.MessageUpdateEvent

class MessageUpdateRunner(
    private val repo: MessageRepo,
    private val update: MessageUpdateEvent,
) {
    suspend operator fun invoke() {
        repo.sendEvent(MessageUpdate2(update.message))
    }
}
