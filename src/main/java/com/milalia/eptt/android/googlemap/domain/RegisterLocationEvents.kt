package com.milalia.eptt.android.googlemap.domain

internal suspend fun MapUseCase.registerLocationEvents() {
    locationManagerEventListener.locationEvents.collect { participant ->
        val session = groupSession?.takeIf {
            it.isStarted
        } ?: return@collect

        when {
            session.ownerId == userCredentials.userId -> {
                // This is just our location coming in, do not try to render it
            }
            // In replay, the first location sets the player's participant; later ones are added as
            // frames.
            replay -> {
                locationPlayer.run {
                    if (currentParticipant != null) {
                        addFrame(participant)
                    } else {
                        setParticipant(participant)
                    }
                }
            }
            else -> {
                val renderable = renderableParticipants.findEntry {
                    it.participant.userId == participant.userId
                }
                val group = updatableGroups.findEntry {
                    it.groupId.equals(session.ownerId)
                }
                // Locations for sessions with no matching updatable group are dropped.
                if (group == null) {
                   return@collect
                }
                // The whole expression is negated, so this is true unless the attribute is exactly
                // "true"; a missing or other value gives true.
                val isCallRecord = !session.attributes[CallAttributes.CALL_RECORD.key]?.toBooleanStrictOrNull().orFalse()
                val highlighted = updatableGroups.findEntry { it.isHighlighted }

                // The last flag is true when the highlighted group owns this session or the call
                // record attribute is exactly "true".
                locationEventHandler?.onLocationEvent(
                    renderable,
                    participant,
                    renderable != null,
                    highlighted?.let { session.ownerId == it.groupId }
                        .orFalse() || !isCallRecord.orFalse()
                )
            }
        }
    }
}
