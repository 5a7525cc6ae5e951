package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.android.sdklisteners.CallManagerEventListener
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent
import com.milalia.eptt.jcommon.Debugger

/**
 * The listener must be a CallManagerEventListener or the cast throws. CallEnded is only
 * logged, and the other events are ignored.
 */
internal suspend fun CallDetailViewModel.collectCallManagerEvents() {
    (callManagerEventListener as CallManagerEventListener).eventFlow.collect { action ->
        when (action) {
            is CallManagerEvent.CallCreated -> {}
            is CallManagerEvent.CallEnded -> {
                Debugger.d(CallDetailViewModel.TAG, "call manager call ended")
            }

            is CallManagerEvent.CallStarted -> {}
        }
    }
}
