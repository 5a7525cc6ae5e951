package com.milalia.eptt.android.viewmodel

/**
 * Events reach onCallEvent one at a time, in order. The next one is not collected until the
 * current call returns.
 */
internal suspend fun CallDetailViewModel.collectCallEvents() {
    callEventListener.eventFlow.collect { callEvent ->
        onCallEvent(callEvent)
    }
}
