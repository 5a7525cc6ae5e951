/*
 * Converts the call with the companion's toUiCallModel and emits the result on floorStateFlow.
 */
package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.android.viewmodel.CallDetailViewModel.Companion.toUiCallModel

import com.milalia.eptt.android.service.ActiveCall

internal suspend fun CallDetailViewModel.emitInCallScreenCall(call: ActiveCall) {
    floorStateFlow.emit(call.toUiCallModel())
}
