/*
 * Emits an ErrorComposeState with a fixed resource id and its flag false.
 */
package com.milalia.eptt.android.messaging

import app.messaging.state.ErrorComposeState

internal suspend fun MessageRepo.messageResult() {
    // string resource id
    emitUiState(ErrorComposeState(2131886779, false))
}
