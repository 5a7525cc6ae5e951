package com.milalia.eptt.android.messaging

/**
 * What the message use case's send flow reports for an outgoing message (MessageRepo.sendOutGoingMess
 * turns each into a ComposeState for the compose screen).
 */
sealed class ConversationFlowEvent {
    /** The send failed before a message id was known. */
    class ErrorEvent(val throwable: Throwable) : ConversationFlowEvent()

    /** The send of the message with this id failed: its listed copy is marked SEND_FAILED. */
    class ErrorEventWithMessageId(val messageId: Long, val throwable: Throwable) : ConversationFlowEvent()

    /** The message was delivered. */
    class MessageDelivered2(val item: IOMessage) : ConversationFlowEvent()

    /** The message is being sent (wi: the id of the message in flight). */
    class SendInProgress(val wi: Long) : ConversationFlowEvent()
}
