/*
 * Passes each call-manager listener event to the controller's handleCallManagerEvent until the
 * collection ends or is cancelled.
 */
package com.milalia.eptt.android.dpad.navigation.toolbar

internal class ObserveSdkEventsMenu(
    private val controller: ESChatToolbarController,
) {
    suspend fun run() {
        controller.callManagerEventListener.events.collect(controller::handleCallManagerEvent)
    }
}
