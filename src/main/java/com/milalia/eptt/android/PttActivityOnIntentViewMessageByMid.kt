/*
 * Opens a stored message by id on the IO dispatcher; if no message has that id, it falls back to
 * the general message view.
 */
package com.milalia.eptt.android

import com.milalia.eptt.android.common.Message2
import com.milalia.eptt.android.domain.MessageUseCaseImpl
import com.milalia.eptt.android.util.messaging.MessagingDestination
import kotlinx.coroutines.withContext
import app.viewstate.ComposeViewState

internal suspend fun PttActivity2.onIntentViewMessageByMid(messageId: Long) = withContext(dispatcher.io) {
    val message: Message2? = textMessageUseCase.getMessageById(messageId)
    if (message == null) {
        onIntentViewMessages()
    } else {
        // A positive gid opens the thread under the group channel list and zero or below under the
        // contact list; the MessageUseCaseImpl cast fails for any other implementation.
        orientationManager.showRightFragment(
            ComposeViewState.INSTANCE,
            true, messagingViewModel.setMessagingThreadId(
                if (message.gid > 0) MessagingDestination.GROUP_CHANNEL_LIST else MessagingDestination.CONTACT_LIST,
                (textMessageUseCase as MessageUseCaseImpl).toMessageInfo(message)
            )
        )
    }
}
