/*
 * Refreshes the messaging icon unless the tunable flag is set. It then publishes an in-call
 * messaging event for the conversation, which records whether the conversation still has unopened
 * messages.
 */
package com.milalia.eptt.android.fragment

import com.milalia.eptt.android.common.ConversationKey
import com.milalia.eptt.jcommon.Debugger
import app.messaging.model.InCallMessagingEvent

internal suspend fun MessageComposeFragment.markMessageRead(cKey: ConversationKey) {
    if (!uiTunables.flag) {
        contactUseCase.updateMessagingIcon()
    }
    // if no unopenedMessages still update to false
    val unopened = messagingDomainUseCase.getUnopenedMessageCountForConversation(cKey.cid)

    val viewModel = sharedMessagingViewModel
    Debugger.i("SharedMessVM", "setInCallMessageEvent cid=${cKey.cid} gid=${cKey.gid}")
    viewModel.inCallMessageEvent.value = InCallMessagingEvent(cKey, unopened > 0)
}
