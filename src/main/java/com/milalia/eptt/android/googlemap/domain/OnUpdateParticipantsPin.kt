/*
 * Replaces the pin's participant with a copy of the given one, setting isEmergency explicitly from
 * the source.
 */
package com.milalia.eptt.android.googlemap.domain

import com.milalia.eptt.core.common.Participant

internal fun MapUseCase.updateParticipantPin(pin: MapPin, participant: Participant) {
    pin.participant = Participant(participant).apply {
        isEmergency = participant.isEmergency
    }
}
