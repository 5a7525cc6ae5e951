/*
 * Emits the same ErrorComposeState as messageResult, but with its flag true.
 */
package com.milalia.eptt.android.messaging

import app.messaging.state.ErrorComposeState

internal suspend fun MessageRepo.messageSentNotification() {
    // string resource id
    emitUiState(ErrorComposeState(2131886779, true))
}
