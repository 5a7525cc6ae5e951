/*
 * Shows the offline emergency-call snackbar at the activity's anchor, hiding an offline snackbar
 * already showing first; the hide event must go before the show.
 */
package com.milalia.eptt.android

import app.ui.snackbar.HideIndefiniteSnackBar
import app.ui.snackbar.NetworkOffLineSnackBarType
import app.ui.snackbar.ShowOffLineEmgCallSnackBar

suspend fun showNwOffLineEmgSnackBarAction(activity: PttActivity2) {
    var snackBarUtil = activity.snackbarUtil
    val currentEvent = snackBarUtil.state.snackBarType
    // An offline snackbar already showing is hidden before the emergency one appears
    if (currentEvent is NetworkOffLineSnackBarType) {
        snackBarUtil = activity.snackbarUtil
        snackBarUtil.processSnackBarEvent(HideIndefiniteSnackBar.instance)
    }
    // The util is read from the activity again before each event it sends.
    snackBarUtil = activity.snackbarUtil
    val event = ShowOffLineEmgCallSnackBar(activity.snackbarAnchor)
    snackBarUtil.processSnackBarEvent(event)
}
