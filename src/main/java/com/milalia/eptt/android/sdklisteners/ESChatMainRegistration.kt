package com.milalia.eptt.android.sdklisteners

import app.events.EventCollector
import com.milalia.eptt.jcommon.Debugger

/**
 * Logs the main registration, then collects the listener's event flow.
 */
class ESChatMainRegistration(private val listener: ESChatEventListener) {
    suspend fun register() {
        // Logs before collecting, because collect returns only when the flow completes.
        Debugger.i("EVL", "register main")
        listener.eventFlow.collect(EventCollector(3, listener))
    }
}
