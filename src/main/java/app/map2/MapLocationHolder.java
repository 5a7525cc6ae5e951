package app.map2;

import android.location.Location;

import mapcore.PendingMapCall;

public final class MapLocationHolder {
    /**
     * The field is final, so updates must mutate this Location in place instead of replacing it.
     */
    public final Location lastLocation = new Location("ptt");
    public PendingMapCall googleMap;
}
