/*
 * Handles the send-message action of an ended call. When onSendMessageRequested returns false, it
 * sets the messaging target and opens compose. Group calls use the call's group; other calls use
 * its participants as an ad hoc list.
 */
package com.milalia.eptt.android.dpad

import com.milalia.eptt.android.navigation.ESChatScreen
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.jcommon.Debugger
import app.contacts.CallEndedEvent
import app.messaging.model.MessagingEvent

internal fun DpadPttActivity2.onSendMessageClicked(event: CallEndedEvent) {
    if (!onSendMessageRequested(event)) {
        Debugger.i("DPTT", "onSendMessageClicked: send message")
        if (event.isGroupCall) {
            // A null group or participant list skips navigation entirely.
            event.group?.let {
                chatViewModel.setMessagingGroup(
                    MessagingEvent(
                        MessagingDestination.GROUP_CHANNEL_LIST, it
                    )
                )
                navigation.navigateTo(ESChatScreen.Compose)
            }
        } else {
            event.participants?.let {
                chatViewModel.setAdhocParticipants(it.toTypedArray())
                navigation.navigateTo(ESChatScreen.Compose)
            }
        }
    }
}
