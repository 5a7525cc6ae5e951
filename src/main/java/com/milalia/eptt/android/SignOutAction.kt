/*
 * Hides any indefinite snackbar by sending the shared HideIndefiniteSnackBar event; it does
 * nothing else.
 */
package com.milalia.eptt.android

import app.ui.snackbar.HideIndefiniteSnackBar

suspend fun signOutAction(activity: PttActivity2) {
    val snackBarUtil = activity.snackbarUtil
    snackBarUtil.processSnackBarEvent(HideIndefiniteSnackBar.instance)
}
