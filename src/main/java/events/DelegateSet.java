package events;

import delegates.EventDelegate;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The event delegates registered with one call's UI side (CallEventDispatcher.mEventDelegates):
 * each gets the call's events (floor, emergency, drop, quality reports) posted on the UI handler.
 * Readers copy the delegates while holding the set's monitor and post after releasing it.
 */
public final class DelegateSet {
    private final Set<EventDelegate> delegates = new LinkedHashSet<>();

    /** The live set; hold this object's monitor while reading or changing it. */
    public Set<EventDelegate> getDelegates() {
        return delegates;
    }
}
