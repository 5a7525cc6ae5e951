/*
 * Pushes the given CallManagerEvent into the listener's eventFlow, suspending the caller while
 * emit runs.
 */
package com.milalia.eptt.android.sdklisteners

import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent

class CallManagerEventListenerEmitEvent(private val listener: CallManagerEventListener, private val event: CallManagerEvent) {
    suspend fun run() {
        listener.eventFlow.emit(
            event
        )
    }
}
