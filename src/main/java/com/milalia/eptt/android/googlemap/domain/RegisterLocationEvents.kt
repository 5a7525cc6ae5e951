package com.milalia.eptt.android.googlemap.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * The map's SDK listeners while the map feature is on: the location manager's events (the
 * positions the map asked for, LocationResultsEvent, and its failures) go to the map's handler of
 * them (MapEventHandler, kind 1), and a group session's participant locations to the renderer.
 */
internal suspend fun MapUseCase.registerLocationEvents() {
    // A child of this registration's job: cancelled with it.
    CoroutineScope(currentCoroutineContext()).launch {
        @Suppress("UNCHECKED_CAST")
        (locationManagerEventListener.eventFlow as Flow<Any?>)
            .collect(MapEventHandler(this@registerLocationEvents, 1) as FlowCollector<Any?>)
    }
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
