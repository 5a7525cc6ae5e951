/*
 * Sends an outgoing message and reports progress as UI states. A context id of -1 stops with an
 * error state; otherwise the text is sent, and SendingState reports whether the returned id is not
 * -1. MULTI then sends each image URI as its own message.
 */
package com.milalia.eptt.android.messaging

import com.milalia.eptt.android.common.RttMessage as ComposedMessage
import com.milalia.eptt.jcommon.Debugger
import app.messaging.state.ErrorComposeState
import app.messaging.state.OutgoingMessage2
import app.messaging.state.ResetComposeState
import app.messaging.state.SendingState

class SendOutgoingMessRunner(
    private val outgoing: OutgoingMessage2,
    private val owner: MessageRepo,
) {
    suspend operator fun invoke() {
        if (outgoing.contextId == -1L) {
            Debugger.w(
                "MESSREPO",
                "sendMessage : cannot send message invalid cid=${owner.conversationId}"
            )
            owner.emitUiState(ErrorComposeState(2131887253, false))
            return
        }
        // The reset comes before sending, so the compose area clears even if the send returns -1.
        owner.emitUiState(ResetComposeState.resetCompose)
        val messageUsc = owner.messUsc
        when(outgoing.messType) {
           MessageConfig.MULTI -> {
                Debugger.v("MESSREPO", "sendOutGoingMess MULTI")
                val txtMessId = messageUsc.sendMessage(outgoing.message)
                owner.emitUiState(
                    SendingState(
                        txtMessId != -1L
                    )
                )
                // Each returned id goes to addTempId whether or not the send succeeded.
                owner.addTempId(txtMessId)
                // With no image URIs the MULTI case ends after the text message.
                val uris = outgoing.imageUri ?: return
                // Images are sent with a null middle argument and the repo's conversation id, and
                // no SendingState is emitted for them.
                uris.forEach { uri ->
                    val imageId = messageUsc.sendMessage(
                        ComposedMessage(owner.conversationId, null, uri)
                    )
                    owner.addTempId(imageId)
                }
            }
            MessageConfig.NORMAL -> {
                Debugger.v("MESSREPO", "sendOutGoingMess NORMAL")
                val id = messageUsc.sendMessage(outgoing.message)
                owner.emitUiState(
                    SendingState(
                        id != -1L
                    )
                )
                owner.addTempId(id)
            }
        }
    }
}
