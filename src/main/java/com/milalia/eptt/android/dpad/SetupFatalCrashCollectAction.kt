/*
 * Sends fatal crash events into a DpadEventCollector built with 5, and suspends while collecting.
 */
package com.milalia.eptt.android.dpad

import app.dispatch.DpadEventCollector

class SetupFatalCrashCollectAction(private val viewModel: DpadActivityViewModel) {

    suspend fun run() {
        viewModel.fatalCrashUseCase.events.collect(
            DpadEventCollector(viewModel, 5),
        )
    }
}
