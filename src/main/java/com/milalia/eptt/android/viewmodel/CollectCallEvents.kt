package com.milalia.eptt.android.viewmodel

import app.callwidget.CallStateCollector

// ActVm.setCoreObservers
internal suspend fun ActVm.collectCallEvents() {
	with(callEventListener) {
		// Passes 1 here, and collectCallStates passes 0 to the same collector type.
		callEventFlow.collect(CallStateCollector(this@collectCallEvents, 1))
	}
}
