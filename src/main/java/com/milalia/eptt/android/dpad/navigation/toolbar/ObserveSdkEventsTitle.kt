/*
 * Passes each call listener event to the controller's handleCallEvent in the order it is emitted.
 */
package com.milalia.eptt.android.dpad.navigation.toolbar

internal class ObserveSdkEventsTitle(
    private val controller: ESChatToolbarController,
) {
    suspend fun run() {
        controller.callEventListener.events.collect(controller::handleCallEvent)
    }
}
