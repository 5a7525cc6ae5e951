/*
 * Sends snackbarUtil a ReshowSnackBar event built with the activity's current snackbarAnchor.
 */
package com.milalia.eptt.android

import app.ui.snackbar.ReshowSnackBar

suspend fun reshowSnackBarOnDrawer(activity: PttActivity2) {
    activity.run {
        snackbarUtil.processSnackBarEvent(ReshowSnackBar(snackbarAnchor))
    }
}
