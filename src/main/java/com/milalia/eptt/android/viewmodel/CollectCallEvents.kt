package com.milalia.eptt.android.viewmodel

import app.callwidget.CallStateCollector

// ActVm.setCoreObservers
internal suspend fun AutoCallTesterViewModel.collectCallEvents() {
	with(callEventListener) {
		// Passes 1 here, and collectCallStates passes 0 to the same collector type.
		eventFlow.collect(CallStateCollector(this@collectCallEvents, 1))
	}
}
