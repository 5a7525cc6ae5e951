/*
 * Sets the event queue to Unit, a signal that carries no data.
 */
package com.milalia.eptt.android.dpad

class SetupEventQueueAction(private val viewModel: DpadActivityViewModel) {

    suspend fun run() {
        viewModel.eventQueue.setValue(Unit)
    }
}
