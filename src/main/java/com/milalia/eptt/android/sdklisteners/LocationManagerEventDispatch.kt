package com.milalia.eptt.android.sdklisteners

import com.milalia.eptt.android.sdklisteners.event.LocationManagerEvent

/**
 * Emits the event on the listener's event flow.
 */
class LocationManagerEventDispatch(private val listener: LocationManagerEventListener,
                                   private val event: LocationManagerEvent) {
    /**
     * Returns once emit returns; anything emit throws reaches the caller.
     */
    suspend fun dispatch() = listener.eventFlow.emit(event)
}
