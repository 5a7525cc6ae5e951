/*
 * Shows the snackbar for a dropped or unanswered call. The reason text comes from the event's
 * direction, group flag, reason and drop reason. The display title, whether the group can take a
 * message, and the event itself go into ShowCallEndSnackBar.
 */
package com.milalia.eptt.android

import app.talnedor.helpers.CallUtilsKt.getDisplayTitle
import com.milalia.eptt.android.common.ui.CallEndText
import app.contacts.CallEndedEvent
import app.ui.snackbar.ShowCallEndSnackBar

internal suspend fun PttActivity2.showCallDroppedOrNotRespondingState(event: CallEndedEvent) {
    snackbarUtil.processSnackBarEvent(
        ShowCallEndSnackBar(
            snackbarAnchor,
            CallEndText.getReasonText(
                this,
                event.isMobileOriginated,
                event.isGroupCall,
                event.reason,
                event.dropReason
            ),
            getDisplayTitle(event, this),
            checkIfGroupCanSendMessage(event),
            event
        )
    )
}
