package app.map2;

import android.location.Location;

import com.google.android.gms.maps.LocationSource;

public final class MapLocationHolder implements LocationSource {
    /**
     * The field is final, so updates must mutate this Location in place instead of replacing it.
     */
    public final Location lastLocation = new Location("ptt");
    public LocationSource.OnLocationChangedListener listener;

    /** The map's own fix, updated in place. */
    public Location getLocation() {
        return lastLocation;
    }

    /** The map activates this source with the listener of its my-location layer. */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void deactivate() {
        this.listener = null;
    }
}
