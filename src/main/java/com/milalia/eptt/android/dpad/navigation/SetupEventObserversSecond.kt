package com.milalia.eptt.android.dpad.navigation

internal class SetupEventObserversSecond(
    private val handler: ESChatNavigationEventHandler,
) {
    suspend fun run() {
        // Key events reach handleKeyEvent one at a time, so a slow handler delays later keys.
        handler.dpadDevice.keyEvents.collect(handler::handleKeyEvent)
    }
}
