package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.android.sdklisteners.CallManagerEventListenerImpl

/**
 * The listener must be a CallManagerEventListenerImpl or the cast throws. CallEnded is only
 * logged, and the other events are ignored.
 */
internal suspend fun CallDetailViewModel.collectCallManagerEvents() {
    (callManagerEventListener as CallManagerEventListenerImpl).eventFlow.collect { action ->
        when (action) {
            is CallManagerEvent.CallCreated -> {}
            is CallManagerEvent.CallEnded -> {
                Logger.d(TAG, "call manager call ended")
            }

            is CallManagerEvent.CallStarted -> {}
        }
    }
}
