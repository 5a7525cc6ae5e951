/*
 * Maps the send result code to a string resource through errorStringRes, then emits that as an
 * ErrorComposeState with its flag false.
 */
package com.milalia.eptt.android.messaging

import com.milalia.eptt.android.common.ui.errorStringRes
import app.messaging.state.ErrorComposeState
import app.messaging.state.MessageSentResult

internal suspend fun MessageRepo.messageSentError(result: MessageSentResult) {
    val messageResult = errorStringRes(result.result)
    emitUiState(ErrorComposeState(messageResult, false))
}
