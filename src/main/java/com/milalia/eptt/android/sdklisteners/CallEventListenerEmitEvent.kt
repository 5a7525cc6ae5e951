/*
 * Pushes the given CallEvent into the listener's eventFlow, suspending the caller while emit runs.
 */
package com.milalia.eptt.android.sdklisteners

import com.milalia.eptt.android.sdklisteners.event.CallEvent

class CallEventListenerEmitEvent(private val listener: CallEventListener, private val event: CallEvent) {
    suspend fun run() {
        listener.eventFlow.emit(event)
    }
}
