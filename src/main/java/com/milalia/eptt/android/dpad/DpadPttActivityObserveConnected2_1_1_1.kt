/*
 * On connect, clears pending activation data in the activation and action view models. Unless the
 * session state is 7 or 9, it then returns navigation to the start screen, refreshes the UI and
 * queues a permission check. A false value does nothing.
 */
package com.milalia.eptt.android.dpad

import androidx.lifecycle.lifecycleScope
import com.milalia.eptt.android.domain.PermissionQueueUseCase
import com.milalia.eptt.core.common.SessionState
import com.milalia.eptt.jcommon.Debugger
import app.core.CheckPermissions

internal fun DpadPttActivity2.handleConnected(connected: Boolean) {
    if (connected) {
        Debugger.i("DPTT", "handle connected ${SessionState.getName(coreState.sessionState(-1))}")
        val viewModel = activationViewModel
        Debugger.i("AVM", "signedIn")
        viewModel.activating = false
        viewModel.activationCode = null
        viewModel.activationReady = false
        actionViewModel.setIntentCode(null)
        val sessionState = coreState.sessionState(-1)
        // Session states 7 and 9 skip the navigation reset
        if (sessionState != 7 && sessionState != 9) {
            navigation.navigateToStart()
            refreshUi()
            // The permission check is queued on lifecycleScope, so it is tied to the activity's
            // lifecycle.
            PermissionQueueUseCase.sendInput(CheckPermissions(baseContext, null, 6), lifecycleScope)
        }
    }
}
