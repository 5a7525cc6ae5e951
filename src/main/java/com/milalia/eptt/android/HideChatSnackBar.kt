/*
 * Passes HideIndefiniteSnackBar.instance to the activity's snackbarUtil and suspends until
 * processing returns.
 */
package com.milalia.eptt.android

import app.ui.snackbar.HideIndefiniteSnackBar

suspend fun hideChatSnackBar(activity: PttActivity2) {
    activity.run {
        snackbarUtil.processSnackBarEvent(HideIndefiniteSnackBar.instance)
    }
}
