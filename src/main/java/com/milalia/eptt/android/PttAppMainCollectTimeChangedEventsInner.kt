/*
 * Collects the settings' time-changed flow and passes each value to a new PttEventCollector for
 * this app, suspending until the flow ends or is cancelled.
 */
package com.milalia.eptt.android

import app.data.messages.TimerManager

internal suspend fun PttAppBase.collectTimeChangedEventsInner() {
    TimerManager.logInfo("PTTAPP", "collectTimeChangedEvents launch")
    appSettings.timeChangedFlow.collect {
        PttEventCollector(this@collectTimeChangedEventsInner, 2).emit(it)
    }
}
