/*
 * Forwards each event from the listener's event flow to a new ActionDispatcher bound to this app,
 * suspending while it collects.
 */
package com.milalia.eptt.android

import app.dispatch.ActionDispatcher
import app.data.messages.TimerManager

internal suspend fun PttAppBase.collectEvents() {
    TimerManager.logInfo("PTTAPP", "collect PTTAPP onStarted")

    eschatEventListener.eventFlow.collect {
        ActionDispatcher(24, this@collectEvents).emit(it)
    }
}
