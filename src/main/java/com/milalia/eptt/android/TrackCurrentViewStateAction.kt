/*
 * Asks the activity's snackbar util to reshow its snackbar, anchored at the activity's snackbar
 * anchor.
 */
package com.milalia.eptt.android

import app.ui.snackbar.ReshowSnackBar

suspend fun trackCurrentViewStateAction(activity: PttActivity2) {
    val snackBarUtil = activity.snackbarUtil
    val event = ReshowSnackBar(activity.snackbarAnchor)
    snackBarUtil.processSnackBarEvent(event)
}
