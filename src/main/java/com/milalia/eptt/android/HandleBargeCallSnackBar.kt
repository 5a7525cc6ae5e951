/*
 * Shows a call-end snackbar for an ongoing-call failure, with the call's end reason formatted into
 * a localized message.
 */
package com.milalia.eptt.android

import app.contacts.CallEndedEvent
import app.talnedor.helpers.CallUtilsKt.getDisplayTitle
import app.ui.snackbar.ShowCallEndSnackBar

internal suspend fun PttActivity2.handleBargeCallSnackBar(callEnded: CallEndedEvent) {
    // Feature 23 selects the group-call failure text over the open-call text, and that text plus
    // the end reason fill the ongoing-call template.
    val errorString = getString(if (commonUseCase.isFeatureEnabled(23)) R.string.ptt_error_group_call_failed
        else R.string.ptt_error_open_call_failed
    )

    snackbarUtil.processSnackBarEvent(
        ShowCallEndSnackBar(snackbarAnchor,
            getString(R.string.ptt_error_ongoing_call, errorString, callEnded.reason),
            getDisplayTitle(callEnded, this),
            checkIfGroupCanSendMessage(callEnded),
            callEnded)
    )
}
