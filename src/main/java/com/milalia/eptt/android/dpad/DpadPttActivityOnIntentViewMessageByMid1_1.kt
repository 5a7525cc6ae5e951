/*
 * Opens the chat thread for a stored message, or quits the app when the id matches no message.
 */
package com.milalia.eptt.android.dpad

import com.milalia.eptt.android.domain.MessageUseCaseImpl
import com.milalia.eptt.android.util.messaging.MessagingDestination

internal suspend fun DpadPttActivity2.viewMessageByMidInner(messageId: Long) {
    // look up the message for this message id
    val message = messageUseCase.getMessageById(messageId)
    if (message != null) {
        // For example, a gid of 5 selects the group channel list, while a gid of 0 or below
        // selects the contact list.
        val messagingDestination = if (message.gid > 0) {
            MessagingDestination.GROUP_CHANNEL_LIST
        } else {
            MessagingDestination.CONTACT_LIST
        }
        chatViewModel.setMessagingThreadId(messagingDestination, (messageUseCase as MessageUseCaseImpl).toMessageInfo(message))
    } else {
        // When no message matches the id, the app quits.
        quitApp()
    }
}
