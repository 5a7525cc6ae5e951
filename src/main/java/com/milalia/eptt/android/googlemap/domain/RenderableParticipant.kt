package com.milalia.eptt.android.googlemap.domain

import com.milalia.eptt.core.common.Participant

/** A participant whose location is drawn on the map. */
class RenderableParticipant(val participant: Participant)
