/*
 * Sends a PurgeSendingMessage event carrying the result's tmpId, which the message actor then
 * hands to purgeSendingMessage.
 */
package com.milalia.eptt.android.messaging

import app.messaging.state.MessageSentResult
import app.messaging.state.PurgeSendingMessage

internal suspend fun MessageRepo.messageSentPurge(result: MessageSentResult) {
    sendEvent(PurgeSendingMessage(result.tmpId))
}
