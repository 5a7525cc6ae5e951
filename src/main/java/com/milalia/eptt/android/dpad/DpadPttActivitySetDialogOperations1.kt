/*
 * Offers a message to the first cached participant of an ended call of type 1. It first hands a
 * built CallEndedEvent to onSendMessageRequested, and stops there if that returns true. Otherwise
 * it opens compose for the participant when they are in the contact list, and logs a warning if
 * not.
 */
package com.milalia.eptt.android.dpad

import com.milalia.eptt.android.navigation.ESChatScreen
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.jcommon.Debugger
import app.contacts.CallEndedEvent
import app.messaging.model.MessagingEvent

internal fun DpadPttActivity2.sendMessageToAlertCallee() {
    val callEnded = callEndedUseCase
    // A callee exists only when the call type is 1 and at least one participant is cached.
    val alertCallee = if (callEnded.callState.callType == 1 &&
        callEnded.cachedParticipants.isNotEmpty()
    ) {
        callEnded.cachedParticipants.first()
    } else {
        null
    }
    // A true result ends the method before any navigation happens here.
    if (alertCallee != null && onSendMessageRequested(
            CallEndedEvent(
                true, -1, -1, true, false, false, null, null, arrayListOf(alertCallee),
                false, null, false,
                -1, null,
            )
        )
    ) {
        return
    }
    if (alertCallee != null) {
        // If getContactEntry returns null, the elvis operator falls through to the warning log.
        contactListUseCase.getContactEntry(alertCallee.userId)?.let {
            // Contact is in our list
            Debugger.i("DPTT", "sendMessageToAlertCallee nav to compose")
            chatViewModel.setMessagingContacts(
                MessagingEvent(
                    MessagingDestination.CONTACT_LIST, listOf(it)
                )
            )
            navigation.navigateTo(ESChatScreen.Compose)
        }
            ?: Debugger.w("DPTT", "sendMessageToAlertCallee AlertCallee is null")
    } else Debugger.w("DPTT", "sendMessageToAlertCallee AlertCallee is null")
}
