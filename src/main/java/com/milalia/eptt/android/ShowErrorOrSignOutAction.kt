/*
 * Shows the disconnected-error snackbar for an error code at the activity's snackbar anchor,
 * handing it a UiStartupHandler built for this activity.
 */
package com.milalia.eptt.android

import app.injection.UiStartupHandler
import app.ui.snackbar.ShowDisconnectedErrorSnackBar

suspend fun showErrorOrSignOutAction(activity: PttActivity2, errorCode: Int) {
    val snackBarUtil = activity.snackbarUtil
    val layout = activity.snackbarAnchor
    val uiStartupHandler = UiStartupHandler(activity, 7)
    val event = ShowDisconnectedErrorSnackBar(layout, errorCode, uiStartupHandler)
    snackBarUtil.processSnackBarEvent(event)
}
