/*
 * Collects the ESChat listener's events into an ActionDispatcher built from 2 and this view model.
 */
package com.milalia.eptt.android.viewmodel

import app.dispatch.ActionDispatcher

// ActivationViewModel.onStarted
internal suspend fun ActivationViewModel.collectActivationEvents() {
	with(eschatEventListener) {
		eventFlow.collect(ActionDispatcher(2, this@collectActivationEvents))
	}
}
