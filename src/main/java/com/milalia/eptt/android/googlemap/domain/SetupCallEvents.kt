/*
 * Routes call events to the map: state changes can purge presence pins, location frames go to the
 * replay player or the live handler, and participant updates matter only in replay.
 */
package com.milalia.eptt.android.googlemap.domain

import com.milalia.eptt.android.sdklisteners.event.CallEvent

internal suspend fun MapSdkObserverUseCase.setupCallEvents() {
    callEventListener.events.collect { ev: CallEvent ->

        when (ev) {
            is CallEvent.StateChange -> {
                // Only the first entry's state is used; an empty list or a null state ends
                // handling of this event.
                val state = ev.data.firstOrNull()?.state ?: return@collect
                participantsPinFactory.purgePresencePinsIfAllOffLine(state)
            }
            is CallEvent.CallFrame -> {
                val locData = ev.data
                // During replay the whole frame goes to the player and nothing is rendered live.
                if (replay) {
                    locationPlayer.addLocationFrame(
                        locData
                    )
                    return@collect
                }
                // Participants with zero locations are skipped; the others get both flags true for
                // call records and false otherwise.
                locData.forEach { participant ->

                    if (participant.locationCount == 0) {
                        return@forEach
                    }
                    if (isCallRecord()) {
                        locationEventHandler?.onLocationEvent(
                            true,
                            participant,
                            true
                        )
                    } else {
                        locationEventHandler?.onLocationEvent(
                            false,
                            participant,
                            false
                        )
                    }
                }
            }
            is CallEvent.UpdateParticipants -> {
                if (replay) {
                    // If participants is empty, this sets replayParticipant to null; outside
                    // replay the event does nothing.
                    replayParticipant = participants.firstOrNull()
                    return@collect
                }
            }
        }
    }
}
