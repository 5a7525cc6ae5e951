/*
 * Handles an emergency-call cancel request by checking for an active network transport first.
 */
package com.milalia.eptt.android.dpad

import com.milalia.eptt.jcommon.Debugger

internal fun DpadPttActivity2.handleEmgCallCancel(emgCallCancel: Boolean) {
    Debugger.v("DPTT", "collectEmgCallCancel emgCallCancel=$emgCallCancel")
    if (emgCallCancel) {
        if (!networkUseCase.hasActiveTransport()) {
            // When offline, it shows the offline snack bar and clears the request flag, so the
            // cancel is not carried out.
            showNetworkOfflineSnackBar(11, true)
            dpadViewModel.emgCallCancel.value = false
        }
    }
}
