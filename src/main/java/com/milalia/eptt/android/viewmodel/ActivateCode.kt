package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.jcommon.Debugger
import app.injection.ServiceBinder
import app.core.CommonUseCase

/**
 * Restarts the core with [code] when the session state allows activation.
 * Returns null when the service or its core isn't available and [Unit] when activation is skipped.
 */
fun ActivationViewModel.activateCode(code: String): Any? {
	Debugger.s("AVM", "activate: code=$code")
	if (ServiceBinder.bound && ServiceBinder.service?.service?.core != null) {
		// Activation is allowed in state 0, or in state 15 when the stored credentials exist.
		val state = commonUseCase.sessionState
		// State 15 may only activate when both stored values are present.
		val canActivate = state == 0 ||
			state == 15 && !accountUseCase.storedUsername.isNullOrEmpty() &&
			!accountUseCase.storedPassword.isNullOrEmpty()
		if (canActivate) {
			// The core is shut down first, so startCore restarts it with the new code. startCore's
			// result is returned as is.
			CommonUseCase.shutdown()
			return CommonUseCase.startCore(code)
		} else {
			Debugger.w("AVM", "activate skipped in state=$state")
			return Unit
		}
	}
	return null
}
