/*
 * Feeds each event from the listener's event flow into onEschatEvent for as long as collection
 * runs.
 */
package com.milalia.eptt.android.domain

import com.milalia.eptt.jcommon.Debugger

suspend fun PermissionQueueUseCase.collectEvents() {
    Debugger.i("PQC", "collect PQC onStarted")
    eschatEventListener.eventFlow.collect { event ->
        onEschatEvent(event)
    }
}
