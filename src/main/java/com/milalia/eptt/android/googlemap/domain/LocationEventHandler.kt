package com.milalia.eptt.android.googlemap.domain

import com.milalia.eptt.core.common.Participant

/** Receives the participant locations the map use cases pass on for rendering. */
interface LocationEventHandler {
    /** A live group location: [renderable] is the drawn entry for the participant (null when new). */
    fun onLocationEvent(renderable: RenderableParticipant?, participant: Participant, known: Boolean, highlighted: Boolean)

    /** A location from a call frame; [callRecord] is passed for both flags by the call-event reader. */
    fun onLocationEvent(callRecord: Boolean, participant: Participant, highlighted: Boolean)
}
