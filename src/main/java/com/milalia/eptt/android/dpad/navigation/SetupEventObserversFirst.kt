package com.milalia.eptt.android.dpad.navigation

internal class SetupEventObserversFirst(
    private val handler: ESChatNavigationEventHandler,
) {
    suspend fun run() {
        // Every SDK event goes to handler.handle; suspends until the flow completes or is
        // cancelled.
        handler.eventListener.sdkEvents.collect(handler::handle)
    }
}
