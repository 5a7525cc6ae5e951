/*
 * Sends call manager events into a DpadEventCollector built with 2, and suspends while collecting.
 */
package com.milalia.eptt.android.dpad

import app.dispatch.DpadEventCollector

class SetupCallManagerCollectAction(private val viewModel: DpadActivityViewModel) {

    suspend fun run() {
        viewModel.callManagerEventListener.events.collect(
            DpadEventCollector(viewModel, 2),
        )
    }
}
