/*
 * Sends intent events from eventFlow into a DpadEventCollector built with 3, and suspends while
 * collecting.
 */
package com.milalia.eptt.android.dpad

import app.dispatch.DpadEventCollector

class SetupIntentCollectAction(private val viewModel: DpadActivityViewModel) {

    suspend fun run() {
        viewModel.intentEventListener.eventFlow.collect(
            DpadEventCollector(viewModel, 3),
        )
    }
}
