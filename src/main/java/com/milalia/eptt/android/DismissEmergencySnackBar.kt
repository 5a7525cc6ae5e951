package com.milalia.eptt.android

import com.milalia.eptt.jcommon.Debugger
import app.ui.snackbar.HideIndefiniteSnackBar

internal suspend fun PttActivity2.dismissEmergencySnackBar() {
    Debugger.i("PTT", "emergency cancel event received hide snackbar warning.")
    // Hide first, so an offline warning shown below is not cleared straight away.
    snackbarUtil.processSnackBarEvent(HideIndefiniteSnackBar.instance)
    // Show the offline warning again if the network is still down
    if (!networkUseCase.hasActiveTransport()) {
        showNetworkOfflineSnackBar(11)
    }
}
