package com.milalia.eptt.android.domain.channels

import channels.FocusedActiveChannel
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.launch

private fun FocusedActiveChannel.init() = scope.launch {
    callEventListener.focusedCallId.collect { id ->
        if (id < 0) {
            return@collect
        }
        // An id with no matching call is ignored.
        callManagerUseCase.getCallById(id)?.let {
            Debugger.i("FAC", "Call[$id] is focused. assign TX and RX to Call[$id]")
            callManagerUseCase.selectedCall = it
            callManagerUseCase.setSelectedCallRx(it, false)
        }
    }
}
