/*
 * Shows the network-offline snackbar for an error code and business code at the activity's
 * snackbar anchor, with null as its first argument.
 */
package com.milalia.eptt.android

import app.ui.snackbar.ShowNetworkOfflineSnackBar

suspend fun showNetworkOfflineSnackBarAction(activity: PttActivity2, errorCode: Int, businessCode: String) {
    val snackBarUtil = activity.snackbarUtil
    val layout = activity.snackbarAnchor
    val event = ShowNetworkOfflineSnackBar(
        null,
        layout,
        errorCode,
        businessCode
    )
    snackBarUtil.processSnackBarEvent(event)
}
