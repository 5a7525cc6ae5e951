/*
 * Watches the focused call id and makes the matching call the selected call for both transmit and
 * receive.
 */
package com.milalia.eptt.android.domain.channels

import app.channel.core.ChannelCoordinator
import app.core.CallManagerUseCase
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.launch

private fun ChannelCoordinator.init() = appScope.launch {
    callEventListener.focusedCallId.collect { id ->
        if (id < 0) {
            return@collect
        }
        // Unknown ids are ignored.
        CallManagerUseCase.getCallById(id)?.let {
            Debugger.i("FAC", "Call[$id] is focused. assign TX and RX to Call[$id]")
            CallManagerUseCase.setSelectedCall(it)
            CallManagerUseCase.setSelectedCallRx(it, false)
        }
    }
}
