/*
 * Shows the emergency retry snackbar. If the caller asks for it, an emergency offline snackbar
 * that is showing is hidden first; otherwise the retry event is sent with the current snackbar
 * left in place.
 */
package com.milalia.eptt.android

import com.milalia.eptt.jcommon.Debugger
import app.ui.snackbar.EmergencyOffLineSnackBarType
import app.ui.snackbar.HideIndefiniteSnackBar
import app.ui.snackbar.ShowEmergencyRetrySnackBar

internal suspend fun PttActivity2.showEmgRetrySnackBar(hideEmgOffLineSnackBar: Boolean) {
    Debugger.i("PTT", "showEmgRetrySnackBar hideEmgOffLineSnackBar=${hideEmgOffLineSnackBar}")
    if (snackbarUtil.state.snackBarType is EmergencyOffLineSnackBarType && hideEmgOffLineSnackBar) {
        snackbarUtil.processSnackBarEvent(HideIndefiniteSnackBar.instance)
    }
    snackbarUtil.processSnackBarEvent(ShowEmergencyRetrySnackBar(snackbarAnchor))
}
