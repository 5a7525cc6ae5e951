package com.milalia.eptt.android.dpad.navigation.toolbar

import app.dispatch.KindFilteringCollector

internal class ObserveSdkEventsCollector(
    private val controller: ESChatToolbarController,
) {
    /**
     * The handler runs in this coroutine, so run suspends until the flow completes or is
     * cancelled.
     */
    suspend fun run() {
        // Only events of the filtered kind reach the handler
        controller.eschatEventListener.events.collect(KindFilteringCollector(controller::handleSdkEvent, 5))
    }
}
