package com.milalia.eptt.android.googlemap.domain

import com.milalia.eptt.core.common.Participant

/**
 * Collects the location frames of a replayed call: the first location names the replayed
 * participant, later locations and call frames are queued as frames until traversal stops.
 */
class LocationPlayer {
    var currentParticipant: Participant? = null
        private set
    private val frames = ArrayList<List<Participant>>()

    fun setParticipant(participant: Participant) {
        currentParticipant = participant
        frames.clear()
        frames.add(listOf(participant))
    }

    fun addFrame(participant: Participant) {
        frames.add(listOf(participant))
    }

    fun addLocationFrame(frame: List<Participant>) {
        frames.add(frame)
    }

    /** Ends the replay: the participant and the queued frames are dropped. */
    fun stopTraversal() {
        currentParticipant = null
        frames.clear()
    }
}
