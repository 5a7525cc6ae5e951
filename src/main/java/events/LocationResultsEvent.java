package events;

import com.milalia.eptt.android.sdklisteners.event.LocationManagerEvent;

import java.util.HashMap;

/**
 * Location-manager results: the fixes by user id (LocationInfo, NamedLocationInfo for other users),
 * as the map's location-event handler reads them.
 */
public final class LocationResultsEvent extends LocationManagerEvent {
    public final HashMap results;

    public LocationResultsEvent(HashMap results) {
        super(null);
        this.results = results;
    }

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof LocationResultsEvent
                && java.util.Objects.equals(this.results, ((LocationResultsEvent) obj).results));
    }

    public int hashCode() {
        return this.results == null ? 0 : this.results.hashCode();
    }

    public String toString() {
        return "Results(results=" + this.results + ")";
    }
}
