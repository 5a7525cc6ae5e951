package com.milalia.eptt.android.sdklisteners

import com.milalia.eptt.android.sdklisteners.event.ChannelSelectorEvent

/**
 * Emits the event on the listener's event flow.
 */
class ChannelSelectorEventDispatch(private val listener: ChannelSelectorEventListener,
                                   private val event: ChannelSelectorEvent) {
    /**
     * dispatch stays suspended for as long as emit on the event flow does.
     */
    suspend fun dispatch() = listener.eventFlow.emit(event)
}
