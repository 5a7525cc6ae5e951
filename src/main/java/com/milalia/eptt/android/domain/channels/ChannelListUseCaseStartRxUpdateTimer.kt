/*
 * Waits up to 10 seconds for the next list event. If the flow ends first without one, the block
 * also yields null and the warning is logged.
 */
package com.milalia.eptt.android.domain.channels

import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withTimeoutOrNull

suspend fun ChannelListUseCase.startRxUpdateTimer() {
    // Milliseconds, the unit withTimeoutOrNull takes for a Long.
    val timeout = 10_000L
        // Waits for the next list event; null when none arrived in time
        withTimeoutOrNull(timeout) {
            eschatEventListener.eventFlow.filterIsInstance<ListEvent>().firstOrNull()?.let {
                Debugger.v("CHLUC", "toggleBlock: list with new dnd states received")
            }
        }
        ?: run { Debugger.w("EVL", "onNextEvent: waited for $timeout ms but no event occurred.") }
}
