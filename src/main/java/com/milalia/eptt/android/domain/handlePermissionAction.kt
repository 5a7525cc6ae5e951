/*
 * Dispatches a permission action to the permission state machine. InitPermission and
 * CheckPermissions switch PermissionStateEnum to IDLE or PROCESS_QUEUE, and every other action is
 * forwarded to whichever state is current. Only the state switches use the scope argument; check
 * and request calls use the scope carried inside the event.
 */
package com.milalia.eptt.android.domain

import app.core.CheckPermission
import app.core.CheckPermissions
import app.core.DismissPermission
import app.core.InitPermission
import app.core.PermissionAction
import app.core.RequestPermission
import app.core.ShowSettings
import app.data.messages.TimerManager
import kotlinx.coroutines.CoroutineScope
import com.milalia.eptt.android.permissions.PermissionStateEnum

fun handlePermissionAction(event: PermissionAction, scope: CoroutineScope) {
    TimerManager.logInfo("PQC", "input event=$event uiScope=$scope")
    // State switches pass the whole event along with the scope, while forwarded calls pass only
    // the event fields that each state method takes.
    when (event) {
        is InitPermission -> PermissionStateEnum.setState(PermissionStateEnum.IDLE, event, scope)
        is CheckPermissions -> PermissionStateEnum.setState(PermissionStateEnum.PROCESS_QUEUE, event, scope)
        is CheckPermission -> PermissionStateEnum.state.checkPermissionAllowed(
            event.context,
            event.scope,
            event.id
        )
        is RequestPermission -> PermissionStateEnum.state.requestPermission(
            event.context,
            event.id,
            event.scope,
            event.permissionFactory
        )
        is DismissPermission -> PermissionStateEnum.state.dismissed(
            event.context,
            event.id,
            event.source
        )
        is ShowSettings -> {
            PermissionStateEnum.state.showSettings(
                event.id,
                event.permissionFactory
            )
        }
    }
}
