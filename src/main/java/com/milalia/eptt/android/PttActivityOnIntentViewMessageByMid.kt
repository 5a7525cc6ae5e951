package com.milalia.eptt.android

import com.milalia.eptt.android.common.Message2
import com.milalia.eptt.android.domain.MessageUseCaseImpl
import com.milalia.eptt.android.util.messaging.MessagingDestination
import kotlinx.coroutines.withContext
import app.viewstate.ComposeViewState

/**
 * The lookup runs on the io dispatcher; an unknown id falls back to the message list.
 */
internal suspend fun PttActivity2.onIntentViewMessageByMid(messageId: Long) = withContext(dispatcher.io) {
    val message: Message2? = messageUseCase.getMessageById(messageId)
    if (message == null) {
        showMessages()
    } else {
        orientationManager.showRightFragment(
            ComposeViewState,
            true, emailViewModel.setMessagingThreadId(
                if (message.gid > 0) MessagingDestination.GROUP_CHANNEL_LIST else MessagingDestination.CONTACT_LIST,
                (messageUseCase as MessageUseCaseImpl).toMessageInfo(message)
            )
        )
    }
}
