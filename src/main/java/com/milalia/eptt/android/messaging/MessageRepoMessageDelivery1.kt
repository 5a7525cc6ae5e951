/*
 * Wraps a delivery report in MessageDelivered2 and passes it to sendEvent as an event.
 */
package com.milalia.eptt.android.messaging

import app.messaging.state.MessageDelivered2
import app.messaging.state.MessageDeliveryInfo

internal suspend fun MessageRepo.messageDelivery(delivery: MessageDeliveryInfo) {
    sendEvent(MessageDelivered2(delivery))
}
