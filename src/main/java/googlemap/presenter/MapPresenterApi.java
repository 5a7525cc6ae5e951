/*
 * Contract for a map presenter: the view and location callbacks inherited from MapViewCallback and
 * LocationListener, plus the calls the map screen makes directly. MapPresenter implements every
 * method declared here, mostly by posting to its view model's LiveData or by delegating to its use
 * cases. The calls fall into groups: busy, loading and placeholder display; geo, show-all and
 * track-me button states; refreshing, pausing and resuming pin loading; storing and clearing the
 * initial location; and camera, zoom, mode and pin-detail updates. getCall returns null except in
 * the TX call presenter.
 */
package googlemap.presenter;

import com.milalia.eptt.android.googlemap.domain.LocationUseCase$Listener$TrackMeButtonStateEnum;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel$Listener$GeoButtonStateEnum;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel$Listener$ShowAllButtonStateEnum;

import com.google.android.gms.maps.model.CameraPosition;
import com.milalia.eptt.android.googlemap.domain.LocationListener;
import com.milalia.eptt.android.googlemap.domain.LocationUseCase;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;
import com.milalia.eptt.android.googlemap.domain.MapView$Details;
import com.milalia.eptt.android.googlemap.domain.MapView$Mode;
import com.milalia.eptt.android.googlemap.domain.MapViewCallback;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.core.common.GroupList;

import java.util.Map;

import com.google.android.gms.maps.GoogleMap;

public interface MapPresenterApi extends MapViewCallback, LocationListener {

    void showPlaceholder();

    void showBusy();

    /**
     * Contact maps take the given state; every other context is set to DISABLED.
     */
    void setGeoButtonState(MapViewModel$Listener$GeoButtonStateEnum s);

    void hideBusy();

    void setAllContactsGeoState(MapViewModel$Listener$GeoButtonStateEnum s);

    void refreshMap();

    void resetTrackMe();

    void setTrackMeState(LocationUseCase$Listener$TrackMeButtonStateEnum s);

    void setShowAllState(MapViewModel$Listener$ShowAllButtonStateEnum s);

    MapContextEnum getContext();

    GroupList.Entry getGroupEntry(int groupId);

    /**
     * True only after an earlier call has seen a ready pin or marked the context as displayed.
     */
    boolean hasReadyParticipants();

    void onRefreshRequested();

    void resetSelectedContext();

    /**
     * Applies the location to every context's view and to every saved camera state, and sets the
     * stored hasInitialLocation flag.
     */
    void storeInitialLocation(double lat, double lng);

    void clearInitialLocation();

    boolean hasInitialLocation();

    void pause();

    void resume();

    void updatePins(Map<MapView$Details, Boolean> d);

    void setZoom(float z);

    void setMode(MapView$Mode mode);

    void stopLocationUpdates();

    /**
     * The camera state is saved even when the position or context is null.
     */
    void updateCameraPosition(CameraPosition position, GoogleMap controller, MapContextEnum mce);

    void resetDomainState();

    ActiveCall getCall(); // TX call only

    void hideLoading();


    /** The map of this state's context is ready. */
    void onMapReady();
}
