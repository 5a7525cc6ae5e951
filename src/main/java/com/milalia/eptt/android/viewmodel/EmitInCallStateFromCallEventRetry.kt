/*
 * Emits an in-call snapshot on floorStateFlow whose floor state and current participant come from
 * the call through the companion's toFloorState and toParticipantInfo.
 */
package com.milalia.eptt.android.viewmodel

import app.contacts.CallDetailState
import com.milalia.eptt.android.model.UiCallState
import com.milalia.eptt.android.service.ActiveCall
import com.milalia.eptt.android.viewmodel.CallDetailViewModel.Companion.toFloorState
import com.milalia.eptt.android.viewmodel.CallDetailViewModel.Companion.toParticipantInfo

internal suspend fun CallDetailViewModel.emitInCallStateFromCallEventRetry(call: ActiveCall) {
    // The recording flag is read from the call session at emit time, and participants are copied
    // to a list, or null when none are returned.
    floorStateFlow.emit(
        CallDetailState(
            activeCall = call,
            participantStatus = call.getParticipants()?.toList(),
            currentUiCallState = UiCallState.InCall,
            isRecording = call.callSession.isRecording(),
            uiCallFloorState = call.toFloorState(),
            currentParticipant = call.toParticipantInfo()
        )
    )
}
