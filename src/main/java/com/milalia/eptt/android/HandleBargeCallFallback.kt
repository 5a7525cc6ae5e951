/*
 * Shows a call-end snackbar whose text is built from the call's direction, group flag, end reason
 * and drop reason.
 */
package com.milalia.eptt.android

import app.contacts.CallEndedEvent
import com.milalia.eptt.android.common.ui.CallEndText
import app.talnedor.helpers.CallUtilsKt.getDisplayTitle
import app.ui.snackbar.ShowCallEndSnackBar

internal suspend fun PttActivity2.handleBargeCallFallback(event: CallEndedEvent) {
    val string = CallEndText.getReasonText(
        this,
        event.isMobileOriginated,
        event.isGroupCall,
        event.reason,
        event.dropReason
    )
    // The snackbar also carries the display title, the checkIfGroupCanSendMessage result and the
    // event itself.
    snackbarUtil.processSnackBarEvent(
        ShowCallEndSnackBar(snackbarAnchor,
            string,
            getDisplayTitle(event, this),
            checkIfGroupCanSendMessage(event),
            event)
    )
}
