/*
 * Collects the handler's listener events into a NavigationEventHandler given 0, while the
 * key-event observer passes 1.
 */
package com.milalia.eptt.android.dpad.navigation

import app.dpad.navigation.NavigationEventHandler

internal class SetupEventObserversFirst(
    private val handler: ESChatNavigationEventHandler,
) {
    suspend fun run() {
        handler.eventListener.events.collect(NavigationEventHandler(handler, 0))
    }
}
