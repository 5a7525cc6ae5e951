/*
 * Each of three view models suspends while collecting a listener's event flow: the tester feeds a
 * CallStateCollector, the detail model onCallEvent, and the PTT model onCollectCallEvents.
 */
package com.milalia.eptt.android.viewmodel

import app.callwidget.CallStateCollector

// ActVm.setCoreObservers
internal suspend fun AutoCallTesterViewModel.collectCallEvents() {
	with(callEventListener) {
		eventFlow.collect(CallStateCollector(this@collectCallEvents, 1))
	}
}

internal suspend fun CallDetailViewModel.collectCallEvents() {
    callEventListener.eventFlow.collect { callEvent ->
        onCallEvent(callEvent)
    }
}

internal suspend fun PttActivityViewModel.collectCallEvents() {
    callManagerEventListener.eventFlow.collect(this::onCollectCallEvents)
}
