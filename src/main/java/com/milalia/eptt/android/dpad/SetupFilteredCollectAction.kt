/*
 * Collects the same eschat stream as SetupEschatCollectAction, through a KindFilteringCollector
 * with kind 1. That collector wraps a DpadEventCollector built with 1.
 */
package com.milalia.eptt.android.dpad

import app.dispatch.DpadEventCollector
import app.dispatch.KindFilteringCollector

class SetupFilteredCollectAction(private val viewModel: DpadActivityViewModel) {

    suspend fun run() {
        viewModel.eschatEventListener.events.collect(
            KindFilteringCollector(
                downstream = DpadEventCollector(viewModel, 1),
                kind = 1,
            ),
        )
    }
}
