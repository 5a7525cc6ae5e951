/*
 * Logs, then suspends while collecting the ESChat listener's event flow into a ChatEventHandler
 * that wraps this tester view model.
 */
package com.milalia.eptt.android.viewmodel

import app.callwidget.ChatEventHandler
import com.milalia.eptt.jcommon.Debugger

// ActVm.setCoreObservers
internal suspend fun AutoCallTesterViewModel.collectCoreEvents() {
	Debugger.i("EVL", "collect ACTVM")
	with(eschatEventListener) {
		eventFlow
			.collect(ChatEventHandler(this@collectCoreEvents))
	}
}
