/*
 * Routes every event from the event listener to dispatchConnectedEvent, in arrival order.
 */
package com.milalia.eptt.android.dpad

internal suspend fun DpadPttActivity2.observeConnectedEvents() {
    eschatEventListener.eventFlow.collect { event -> dispatchConnectedEvent(event) }
}
