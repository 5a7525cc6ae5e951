/*
 * Emits a snapshot of an ended call on floorStateFlow, with the UI state fixed to CallEnded and
 * every other value taken from the caller.
 */
package com.milalia.eptt.android.viewmodel

import app.contacts.CallDetailState
import com.milalia.eptt.android.model.UiCallState
import com.milalia.eptt.android.service.ActiveCall

internal suspend fun CallDetailViewModel.emitCallEndStatus(
    call: ActiveCall,
    isVideoCall: Boolean,
    callSessionRepost: Int,
    elapsedTimeT: Int,
    endReason: Int,
    isMuted: Boolean,
    wasRecording: Boolean,
    endTime: Long?
) {
    // callSessionRepost becomes callStatus and elapsedTimeT becomes elapsedTime; a null endTime is
    // passed on unchanged.
    floorStateFlow.emit(
        CallDetailState(
            activeCall = call,
            isVideoCall = isVideoCall,
            callStatus = callSessionRepost,
            elapsedTime = elapsedTimeT,
            currentUiCallState = UiCallState.CallEnded,
            endReason = endReason,
            isMuted = isMuted,
            wasRecording = wasRecording,
            endTime = endTime
        )
    )
}
