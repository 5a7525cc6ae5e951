package com.milalia.eptt.android.sdklisteners

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent

/**
 * Emits the event on the listener's event flow.
 */
class ESChatEventDispatch(private val listener: ESChatEventListener,
                          private val event: ESChatEvent) {
    /**
     * The caller stays suspended until emit accepts the event.
     */
    suspend fun dispatch() = listener.eventFlow.emit(event)
}
