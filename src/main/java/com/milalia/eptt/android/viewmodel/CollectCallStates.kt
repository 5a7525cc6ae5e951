/*
 * Feeds the call manager listener's events to a CallStateCollector built from this tester and 0.
 */
package com.milalia.eptt.android.viewmodel

import app.callwidget.CallStateCollector

// ActVm.setCoreObservers
internal suspend fun AutoCallTesterViewModel.collectCallStates() {
	with(callManagerEventListener) {
		eventFlow.collect(CallStateCollector(this@collectCallStates, 0))
	}
}
