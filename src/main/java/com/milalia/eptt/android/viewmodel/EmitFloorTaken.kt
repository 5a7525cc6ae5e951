/*
 * Emits an in-call snapshot on floorStateFlow with the floor marked TAKEN and the speaker shown as
 * the active current participant.
 */
package com.milalia.eptt.android.viewmodel

import app.events2.FloorTakenEvent
import app.contacts.CallDetailState
import app.contacts.ParticipantInfo
import com.milalia.eptt.android.model.UiCallFloorStates
import com.milalia.eptt.android.model.UiCallState
import com.milalia.eptt.android.sdklisteners.event.CallEvent
import com.milalia.eptt.android.service.ActiveCall

internal suspend fun CallDetailViewModel.emitFloorTaken(call: ActiveCall, event: CallEvent) {
    // The event must be a FloorTakenEvent or the cast throws ClassCastException. After the cast it
    // is smart-cast, so the id comes from speaker.userId, the label from its speaker and talker,
    // and isLocal from the event.
    floorStateFlow.emit(
        CallDetailState(
            activeCall = call,
            participantStatus = call.getParticipants()?.toList(),
            currentUiCallState = UiCallState.InCall,
            uiCallFloorState = UiCallFloorStates.TAKEN,
            currentParticipant = ParticipantInfo(
                id = (event as FloorTakenEvent).speaker.userId,
                label = event.getCurrentTalkerDisplayName(event.speaker, event.talker),
                isActive = true,
                isLocal = event.isLocal
            )
        )
    )
}
