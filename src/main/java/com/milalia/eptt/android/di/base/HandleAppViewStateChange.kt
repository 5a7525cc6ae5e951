/*
 * Reacts to view-state transitions, but only to a move into the permission state from any state
 * other than unknown. On that move, it logs three launch flags, resets them, and then asks the
 * permission queue to dismiss its current request, if one exists. The dismissal is sent with a UI
 * source on the activity's lifecycle scope.
 */
package com.milalia.eptt.android.di.base

import androidx.lifecycle.lifecycleScope
import app.core.DismissPermission
import app.viewstate.PermissionViewState
import app.viewstate.UnknownViewState
import com.milalia.eptt.android.domain.PermissionQueueUseCase
import com.milalia.eptt.android.permissions.PermissionSourceEnum
import com.milalia.eptt.android.viewState.ViewState
import com.milalia.eptt.jcommon.Debugger

/**
 * Hook for PermissionViewState: dismisses the pending permission request, if any.
 */
fun BaseActivity.onAppViewStateChange(oldState: ViewState, state: ViewState) {
    // Equal states are not a transition, so nothing is reset or dismissed.
    if (oldState == state) {
        return
    }
    if (state == PermissionViewState.INSTANCE &&
        oldState != UnknownViewState.INSTANCE) {
        val permissionScreenDismissed = isSplashDone()
        val permissionScreenPending = isMainScreenShown()
        val showMainScreen = isLaunchComplete()
        // The log runs before the three setters below, so it records the flag values from before
        // the change.
        Debugger.i("BA", "onAppViewStateChange permissionScreenDismissed=" +
                permissionScreenDismissed + " permissionScreenPending=" +
                permissionScreenPending + " showMainScreen=" + showMainScreen)
        onPermissionsChanged(true)
        resetMainScreenShown(false)
        markLaunchComplete(true)
        val req = PermissionQueueUseCase.getCurrentRequest()
        // With no queued request there is nothing to dismiss, and the only effect is a log line.
        if (req != null) {
            PermissionQueueUseCase.sendInput(DismissPermission(baseContext, req.data.permissionId,
                PermissionSourceEnum.UI
            ), lifecycleScope)
        } else {
            Debugger.i("BA", "onAppViewStateChange skip DismissPermission")
        }
    }
}
