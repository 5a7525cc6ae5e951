/*
 * Passes each message-listener event to the actions' handle method in order, while run suspends
 * until that collection ends or is cancelled.
 */
package com.milalia.eptt.android.dpad.messaging

import com.milalia.eptt.jcommon.Debugger

internal class DpadMessageListActionsStart(
    private val actions: DpadMessageListActions,
) {
    suspend fun run() {
        Debugger.i("DMLA", " onStarted called for dpadMessListAction")
        actions.messageListener.events.collect(actions::handle)
    }
}
