/*
 * Pushes an unopened message onto the repository's pending-event flow for its collectors.
 */
package com.milalia.eptt.android.messaging

import app.messaging.model.UnOpenedMessage

internal suspend fun MessageRepo.emitUnOpenedMessFlowStage(
    unopenedMessage: UnOpenedMessage
    ) {

    pendingEventFlow.emit(
        unopenedMessage

    )
}
