/*
 * Shows a network-offline snack bar at snackbarAnchor, with no first argument and an empty text
 * argument; the state comes from getSessionStateOrDefault, with -1 as the default.
 */
package com.milalia.eptt.android

import app.core.CommonUseCase
import app.ui.snackbar.ShowNetworkOfflineSnackBar

suspend fun showChatNetworkOffline(activity: PttActivity2) {
    activity.run {
        snackbarUtil.processSnackBarEvent(
            ShowNetworkOfflineSnackBar(
                null,
                snackbarAnchor,
                CommonUseCase.getSessionStateOrDefault(-1),
                ""
            )
        )
    }
}
