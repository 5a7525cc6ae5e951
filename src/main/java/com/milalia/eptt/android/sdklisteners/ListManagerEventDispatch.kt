package com.milalia.eptt.android.sdklisteners

import com.milalia.eptt.android.sdklisteners.event.ListManagerEvent

/**
 * Emits the event on the listener's event flow.
 */
class ListManagerEventDispatch(private val listener: ListManagerEventListener,
                               private val event: ListManagerEvent) {
    /**
     * Suspends the caller for as long as emit does.
     */
    suspend fun dispatch() = listener.eventFlow.emit(event)
}
