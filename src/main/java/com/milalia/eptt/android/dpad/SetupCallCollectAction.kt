/*
 * Sends call events into a DpadEventCollector built with 4, and suspends while collecting.
 */
package com.milalia.eptt.android.dpad

import app.dispatch.DpadEventCollector

class SetupCallCollectAction(private val viewModel: DpadActivityViewModel) {

    suspend fun run() {
        viewModel.callEventListener.events.collect(
            DpadEventCollector(viewModel, 4),
        )
    }
}
