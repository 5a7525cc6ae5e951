package app.map.tracking;

import com.milalia.eptt.core.common.Participant;

/**
 * What the map follows: the participant whose pin the camera tracks (null: none). Switching the
 * map to another context drops the target (MapContactCallOriginator).
 */
public final class TrackingState {
    public Participant target;
}
