package app.map2;

import com.milalia.eptt.android.googlemap.domain.MapUseCase;

import app.talnedor.helpers.TimeoutTask;

public final class MapController {
    public MapUseCase presenter;
    /**
     * Each controller creates its own TimeoutTask and passes itself in.
     */
    public final TimeoutTask eventHandler = new TimeoutTask(3, this);
}
