/*
 * Builds the same offline snack bar as showChatNetworkOffline, but with a fixed state instead of
 * the session state: 13 when retryableNetworkSender is true, otherwise 11.
 */
package com.milalia.eptt.android

import app.ui.snackbar.ShowNetworkOfflineSnackBar

suspend fun showChatNetworkOfflineFlag(activity: PttActivity2, retryableNetworkSender: Boolean) {
    activity.run {
        snackbarUtil.processSnackBarEvent(
            ShowNetworkOfflineSnackBar(
                null,
                snackbarAnchor,
                if (retryableNetworkSender) 13 else 11,
                ""
            )
        )
    }
}
