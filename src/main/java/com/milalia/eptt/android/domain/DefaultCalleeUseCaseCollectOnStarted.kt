/*
 * Logs, then suspends while feeding the listener's event flow into an EventCollector built from 7
 * and this use case.
 */
package com.milalia.eptt.android.domain

import app.events.EventCollector
import com.milalia.eptt.jcommon.Debugger

internal suspend fun DefaultCalleeUseCase.collectOnStarted() {
	Debugger.i("EVL", "collect DCUC onStarted")

	eschatEventListener.eventFlow.collect(EventCollector(7, this))
}
