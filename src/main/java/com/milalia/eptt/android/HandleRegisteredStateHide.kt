/*
 * Hides any indefinite snackbar by passing the single HideIndefiniteSnackBar instance through this
 * SnackBarUtil.
 */
package com.milalia.eptt.android

import com.milalia.eptt.android.util.SnackBarUtil
import app.ui.snackbar.HideIndefiniteSnackBar

internal suspend fun SnackBarUtil.hideIndefiniteSnackBarOnRegistered() {
    processSnackBarEvent(HideIndefiniteSnackBar.instance)
}
