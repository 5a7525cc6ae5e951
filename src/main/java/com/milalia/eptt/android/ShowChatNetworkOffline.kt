package com.milalia.eptt.android

import app.ui.snackbar.ShowNetworkOfflineSnackBar

suspend fun showChatNetworkOffline(activity: PttActivity2) {
    activity.run {
        snackbarUtil.processSnackBarEvent(
            ShowNetworkOfflineSnackBar(
                actionClickListener = null,
                anchor = snackbarAnchor,
                sessionState = commonUseCase.getSessionStateOrDefault(-1),
                errorReason = ""
            )
        )
    }
}
