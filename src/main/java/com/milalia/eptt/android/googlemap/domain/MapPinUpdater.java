package com.milalia.eptt.android.googlemap.domain;

import com.milalia.eptt.core.common.Participant;

/**
 * The cast assumes the updater is a MapUseCase. The last argument to setTalker is always false
 * here.
 */
public interface MapPinUpdater {
    // Bit 2 of the mask means the participant argument was left out
    static void setTalkerDefault$default(MapPinUpdater mapPinUpdater, int userId, Participant participant, int mask) {
        Participant talker = (mask & 2) != 0 ? null : participant;
        ((MapUseCase) mapPinUpdater).setTalker(userId, talker, false);
    }
}
