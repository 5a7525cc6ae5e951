package app.map2;

import com.google.android.gms.maps.model.LatLng;
import com.milalia.eptt.android.googlemap.domain.MapUseCase;

import app.talnedor.helpers.TimeoutTask;

public final class MapController {
    public MapUseCase presenter;
    /** Where the map first centres; dropped with the stored initial location (clearInitialLocation). */
    public LatLng initialLocation;
    /**
     * Each controller creates its own TimeoutTask and passes itself in.
     */
    public final TimeoutTask eventHandler = new TimeoutTask(3, this);
}
