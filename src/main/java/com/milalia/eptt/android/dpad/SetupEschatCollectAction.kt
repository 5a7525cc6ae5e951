/*
 * Sends eschat events into a DpadEventCollector built with 0, and suspends while collecting.
 */
package com.milalia.eptt.android.dpad

import app.dispatch.DpadEventCollector

class SetupEschatCollectAction(private val viewModel: DpadActivityViewModel) {

    suspend fun run() {
        viewModel.eschatEventListener.events.collect(
            DpadEventCollector(viewModel, 0),
        )
    }
}
