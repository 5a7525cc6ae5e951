/*
 * Logs that watching has started, then feeds every event from the listener's call-manager event
 * flow into an EventCollector built with 2 and the listener.
 */
package com.milalia.eptt.android.sdklisteners

import app.events.EventCollector
import app.data.messages.TimerManager

class CallEventListenerCallWatcher(private val listener: CallEventListener) {
    suspend fun run() {
        TimerManager.logInfo("CEL", "watch for new calls")

        // collect keeps this coroutine suspended until the flow completes.
        listener.callManagerEventListener.eventFlow
            .collect(
                EventCollector(2, listener)
            )
    }
}
