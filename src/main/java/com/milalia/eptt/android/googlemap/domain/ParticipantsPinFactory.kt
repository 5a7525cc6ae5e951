package com.milalia.eptt.android.googlemap.domain

import com.milalia.eptt.core.common.Participant

/** Makes and drops the pins of the current call's participants. */
class ParticipantsPinFactory {
    /** When the participants have left the call, the call context's pins are dropped. */
    fun purgePresencePinsIfAllOffLine(state: Int) {
        if (state == Participant.State.LEFT) {
            MapContextEnum.CURRENT_SELECTED_TX_CALL.context.pins.clear()
        }
    }
}
