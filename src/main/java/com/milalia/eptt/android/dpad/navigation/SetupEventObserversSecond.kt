/*
 * Collects D-pad key events into a NavigationEventHandler given 1, while the listener-event
 * observer passes 0.
 */
package com.milalia.eptt.android.dpad.navigation

import app.dpad.navigation.NavigationEventHandler

internal class SetupEventObserversSecond(
    private val handler: ESChatNavigationEventHandler,
) {
    suspend fun run() {
        handler.dpadDevice.keyEvents.collect(NavigationEventHandler(handler, 1))
    }
}
