package com.milalia.eptt.android.sdklisteners

import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent

/**
 * Emits the event on the listener's event flow.
 */
class MessageManagerEventDispatch(private val listener: MessageManagerEventListener,
                                  private val event: MessageManagerEvent) {
    /**
     * No filtering happens here; every event given is emitted as is.
     */
    suspend fun dispatch() = listener.eventFlow.emit(event)
}
