/*
 * Pushes the given CallEvent into the listener's callStateFlow rather than its general eventFlow.
 */
package com.milalia.eptt.android.sdklisteners

import com.milalia.eptt.android.sdklisteners.event.CallEvent

class CallEventListenerEmitStateEvent(private val listener: CallEventListener, private val event: CallEvent) {
    suspend fun run() {
        listener.callStateFlow.emit(event)
    }
}
