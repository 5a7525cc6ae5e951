package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.android.sdklisteners.CallManagerEventListener
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent
import com.milalia.eptt.jcommon.Debugger

/**
 * The listener must be a CallManagerEventListener or the cast throws. CallEnded is only
 * logged, and the other events are ignored.
 */
internal suspend fun CallDetailViewModel.collectCallManagerEvents() {
    callManagerEventListener.eventFlow.collect { action ->
        when (action) {
            // A new call (CallStartedEvent is a CallCreated) goes to the in-call screen's handler
            // (ActionDispatcher kind 4, which nothing started: the event was dropped).
            is CallManagerEvent.CallCreated -> app.dispatch.ActionDispatcher(4, this).emit(action)
            is CallManagerEvent.CallEnded -> {
                Debugger.d(CallDetailViewModel.TAG, "call manager call ended")
            }

            is CallManagerEvent.CallStarted -> {}
        }
    }
}
