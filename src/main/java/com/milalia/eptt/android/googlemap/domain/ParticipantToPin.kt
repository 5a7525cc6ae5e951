/*
 * Creates a pin holding a copy of the participant, with isEmergency set explicitly from the
 * source.
 */
package com.milalia.eptt.android.googlemap.domain

import com.milalia.eptt.core.common.Participant

internal fun MapUseCase.participantToPin(participant: Participant): MapPin = MapPin().apply {
    this.participant = Participant(participant).apply {
        isEmergency = participant.isEmergency
    }
}
