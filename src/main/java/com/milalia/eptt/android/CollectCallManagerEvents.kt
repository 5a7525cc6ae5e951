package com.milalia.eptt.android

import app.contacts.CallEndedEvent
import com.milalia.eptt.jcommon.Debugger

internal suspend fun PttActivity2.collectCallManagerEvents() {
    callManagerListener.eventFlow.collect {
        // Only call-ended events are logged; all others are consumed silently.
        if (it is CallEndedEvent) {
            Debugger.d("PTT", "on CallEndedEvent: ${it.callId()}")
            if (callViewModel.screen.value is y5.CallScreen) {
                showScreen(y5.CallEndedScreen(it.call))
            }
        }
        // A call coming up is the call screen shown (the call-ended branch swaps it for its
        // CallEndedScreen).
        if (it is app.events2.CallStartedEvent) {
            showScreen(y5.CallScreen(it.call))
        }
    }
}
