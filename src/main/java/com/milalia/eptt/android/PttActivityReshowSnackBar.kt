/*
 * Asks snackbarUtil to show the current snackbar again at snackbarAnchor.
 */
package com.milalia.eptt.android

import app.ui.snackbar.ReshowSnackBar

internal suspend fun PttActivity2.reconnectReshowSnackBar() {
    snackbarUtil.processSnackBarEvent(ReshowSnackBar(snackbarAnchor))
}
