/*
 * Emits an in-call snapshot on floorStateFlow that uses the floor state the caller passes in, not
 * one derived from the call.
 */
package com.milalia.eptt.android.viewmodel

import app.contacts.CallDetailState
import com.milalia.eptt.android.model.UiCallFloorStates
import com.milalia.eptt.android.model.UiCallState
import com.milalia.eptt.android.service.ActiveCall

internal suspend fun CallDetailViewModel.emitFloorState(call: ActiveCall, floorStates: UiCallFloorStates) {
    // Participants are copied to a list, or null when getParticipants returns null.
    floorStateFlow.emit(
        CallDetailState(
            activeCall = call,
            participantStatus = call.getParticipants()?.toList(),
            currentUiCallState = UiCallState.InCall,
            isRecording = call.callSession.isRecording(),
            uiCallFloorState = floorStates,
        )
    )
}
