/*
 * Records the mid of the last seen message as the conversation's last-seen marker. The write is
 * skipped, with a warning, when either the conversation id or the mid is -1.
 */
package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.android.common.ConversationKey as CxtInfo
import com.milalia.eptt.jcommon.Debugger
import app.messaging.state.ChatMessage

private suspend fun MessageComposeViewModel.saveLastSeenMessage(lastSeen: ChatMessage) {
    val cxtInfo: CxtInfo = lastSeen.cxtInfo
    if (cxtInfo.cid != -1L && lastSeen.mid != -1L) {
        Debugger.v("MCVM", "saveLastSeenMessage for context")
        convThreadUseCase.setLastSeenMessageMidForConversation(cxtInfo.cid, lastSeen.mid)
    } else {
        Debugger.w("MCVM", "saveLastSeenMessage invalidParams")
    }
}
