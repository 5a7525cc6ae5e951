package app.map.state;

import com.milalia.eptt.android.googlemap.domain.LocationUseCase$Listener$TrackMeButtonStateEnum;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel$Listener$GeoButtonStateEnum;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel$Listener$ShowAllButtonStateEnum;

import googlemap.presenter.MapPresenterApi;

/**
 * The map's state as the fragment's deferred actions read and set it (MapViewModel.getMapState()):
 * the view model's state holder, seen through its presenter interface. Reads and writes go to the
 * presenter of the current map context.
 */
public final class MapState {
    public final MapPresenterApi presenter;

    public MapState(MapPresenterApi presenter) {
        this.presenter = presenter;
    }

    /** The map context shown now (all contacts, contacts, group, selected TX call). */
    public MapContextEnum getContext() {
        return presenter.getContext();
    }

    public void setGeoButtonState(MapViewModel$Listener$GeoButtonStateEnum state) {
        presenter.setGeoButtonState(state);
    }

    public void setTrackMeState(LocationUseCase$Listener$TrackMeButtonStateEnum state) {
        presenter.setTrackMeState(state);
    }

    public void setShowAllState(MapViewModel$Listener$ShowAllButtonStateEnum state) {
        presenter.setShowAllState(state);
    }
}
