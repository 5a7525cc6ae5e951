/*
 * Lets the user message the participant of the last call. For a call whose callType is 1 and that
 * has cached participants, it first builds a CallEndedEvent for the first participant and passes
 * it to sendRttMessage. When that returns true, nothing else happens. Otherwise it looks up that
 * participant's contact entry and opens the messaging contact list for that entry in the
 * right-hand pane. If there is no participant or no entry, it shows a short toast instead.
 */
package com.milalia.eptt.android

import android.widget.Toast
import com.milalia.eptt.android.domain.MessageUseCaseImpl
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.core.common.ContactList
import com.milalia.eptt.core.common.Participant
import app.contacts.CallEndedEvent
import app.talnedor.helpers.FragmentNavigator
import app.messaging.model.MessagingEvent
import app.viewstate.ComposeViewState
import java.util.ArrayList

private class PttActivityOnCreate3(private val owner: PttActivity2) : () -> Unit {
    override fun invoke() {
        val activity = owner
        val callEndedUseCase = activity.callEndedUseCase
        var contact: ContactList.Entry? = null
        // Only the first cached participant is used, and only when callType is 1; any other type
        // or an empty cache leaves target null and ends in the toast.
        val target = if (callEndedUseCase.callState.callType == 1 && !callEndedUseCase.cachedParticipants.isEmpty()) {
            callEndedUseCase.cachedParticipants.first()
        } else null

        if (target != null) {
            val call = ArrayList<Participant>(1).apply { add(target) }
            val useCase = activity.messageUC
            val list = arrayListOf(target)
            // The cast requires messageUC to be a MessageUseCaseImpl, or a ClassCastException is
            // thrown; the context id for this one-element list becomes the event's last argument.
            val moAdhocMessageCid = (useCase as MessageUseCaseImpl).getContextIdForParticipants(
                list
            )
            val event = CallEndedEvent(
                true,
                -1,
                -1,
                true,
                false,
                false,
                null,
                null,
                call,
                false, null, false, -1,
                moAdhocMessageCid
            )

            // A true result means the event was handled, so the contact lookup and toast are
            // skipped.
            if (activity.sendRttMessage(event)) {
                return
            }
        }
        val string: String
        if (target != null) {
            // A null entry for this userId falls through to the same toast as a missing
            // participant.
            contact = activity.callStateUseCase.getContactEntry(target.userId)
            // Display contact entry for the call user
            if (contact != null) {
                // The contact list destination is opened holding just this single entry.
                activity.orientationManager.showRightFragment(
                    ComposeViewState.INSTANCE,
                    true,
                    activity.messagingViewModel.setMessagingContacts(
                        MessagingEvent(
                            MessagingDestination.CONTACT_LIST,
                            arrayOf(contact).toList()
                        )
                    )
                )
            } else {
                string = activity.getString(R.string.contact_not_in_phone_book)
                FragmentNavigator.showToastIfStarted(activity, string, Toast.LENGTH_SHORT)
            }
        } else {
            string = activity.getString(R.string.contact_not_in_phone_book)
            FragmentNavigator.showToastIfStarted(activity, string, Toast.LENGTH_SHORT)
        }
    }
}

/** The alert callee gets a message (PttActivity2.sendMessageToAlertCallee, the dialogs' action). */
internal fun PttActivity2.messageAlertCallee() = PttActivityOnCreate3(this).invoke()
