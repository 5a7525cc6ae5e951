/*
 * Routes map presenter and map view callbacks to one of four context presenters and switches
 * between them as the map context changes. The constructor builds the presenters, registers each
 * under its MapContextEnum in statesByContext, and picks currentState from the view model's
 * current context. Most overrides simply forward to currentState. onContextChanged pauses the
 * active presenter, swaps in the one mapped to the new context, updates mapUseCase.currentContext,
 * and then uses applyContext to deliver the context, resume and show the placeholder. The button
 * handlers at the end post to the view model's LiveData or call the location use case.
 */
package app.map.state;

import com.google.android.gms.maps.model.CameraPosition;
import com.milalia.eptt.android.googlemap.domain.LocationUseCase$Listener$Failure;
import com.milalia.eptt.android.googlemap.domain.LocationUseCase$Listener$TrackMeButtonStateEnum;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;
import com.milalia.eptt.android.googlemap.domain.MapPin;
import com.milalia.eptt.android.googlemap.domain.MapUseCase;
import com.milalia.eptt.android.googlemap.domain.MapView$Mode;
import com.milalia.eptt.android.googlemap.domain.MapViewCallback;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel$Listener$GeoButtonStateEnum;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel$Listener$ShowAllButtonStateEnum;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.jcommon.Debugger;
import googlemap.presenter.ContextMapPresenter;
import googlemap.presenter.MapPresenterApi;
import googlemap.presenter.TxCallMapPresenter;
import com.google.android.gms.maps.GoogleMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementing both interfaces lets the map view and view model talk to one object while the
 * context presenter behind it changes.
 */
public final class MapStateHolder implements MapPresenterApi, MapViewCallback {
    public final MapViewModel viewModel;
    /**
     * Maps each MapContextEnum to its presenter. All four presenters receive this same map before
     * it is filled, and onContextChanged looks up the next state here.
     */
    public final HashMap statesByContext;

    public final ContextMapPresenter allContactsState;
    public final ContextMapPresenter contactsState;
    public final ContextMapPresenter groupState;
    public final TxCallMapPresenter txSelectedCallState;

    /**
     * The presenter that receives forwarded calls. Only onContextChanged replaces it, and only
     * when the new context has an entry in statesByContext.
     */
    public MapPresenterApi currentState;

    public MapStateHolder(MapViewModel viewModel) {
        this.viewModel = viewModel;
        this.statesByContext = new HashMap(4);

        this.allContactsState = new ContextMapPresenter(viewModel, statesByContext, 0);
        this.contactsState = new ContextMapPresenter(viewModel, statesByContext, 1);
        this.groupState = new ContextMapPresenter(viewModel, statesByContext, 2);
        this.txSelectedCallState = new TxCallMapPresenter(viewModel, statesByContext);

        statesByContext.put(MapContextEnum.ALL_CONTACTS, allContactsState);
        statesByContext.put(MapContextEnum.CONTACTS, contactsState);
        statesByContext.put(MapContextEnum.GROUP, groupState);
        statesByContext.put(MapContextEnum.CURRENT_SELECTED_TX_CALL, txSelectedCallState);

        // Start in the state for the view model's current context, falling back to all contacts.
        MapPresenterApi initialState = this.allContactsState;
        // LiveData getValue returns null until a value has been set. A value of GROUP, for
        // example, selects groupState here.
        MapContextEnum currentContext = (MapContextEnum) viewModel.currentContextLive.getValue();
        if (currentContext != null) {
            MapPresenterApi stateForContext = (MapPresenterApi) statesByContext.get(currentContext);
            if (stateForContext != null) {
                initialState = stateForContext;
            }
        }
        this.currentState = initialState;
    }

    @Override
    public void onError(int i, String str) {
        // This and the overrides below pass straight to currentState, so the result depends on
        // which context presenter is active when the call arrives.
        this.currentState.onError(i, str);
    }

    @Override
    public void setAllContactsGeoState(MapViewModel$Listener$GeoButtonStateEnum s) {
        this.currentState.setAllContactsGeoState(s);
    }

    @Override
    public void hideBusy() {
        this.currentState.hideBusy();
    }

    @Override
    public void setGeoButtonState(MapViewModel$Listener$GeoButtonStateEnum s) {
        this.currentState.setGeoButtonState(s);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        this.currentState.onLoadingChanged(isLoading);
    }

    @Override
    public void onPinChanged(MapPin pin, boolean isPinned) {
        this.currentState.onPinChanged(pin, isPinned);
    }

    @Override
    public void onParticipantChanged(MapPin pin) {
        this.currentState.onParticipantChanged(pin);
    }

    @Override
    public void onServiceBound(ActiveCall call) {
        this.currentState.onServiceBound(call);
    }

    @Override
    public void resetSelectedContext() {
        this.currentState.resetSelectedContext();
    }

    @Override
    public void onPinsUpdated(Map details) {
        this.currentState.onPinsUpdated(details);
    }

    @Override
    public MapContextEnum getContext() {
        return this.currentState.getContext();
    }

    /**
     * Does nothing here. applyContext calls showPlaceholder on the current state directly instead.
     */
    @Override
    public void showPlaceholder() {

    }

    @Override
    public void onContextReset(MapContextEnum context) {
        this.currentState.onContextReset(context);
    }

    @Override
    public void onPinsCleared() {
        this.currentState.onPinsCleared();
    }

    @Override
    public void onResultsReady(MapContextEnum context, int resMessageId) {
        this.currentState.onResultsReady(context, resMessageId);
    }

    @Override
    public void onDetached() {
        this.currentState.onDetached();
    }

    @Override
    public void resetDomainState() {
        this.currentState.resetDomainState();
    }

    @Override
    public void setTrackMeState(LocationUseCase$Listener$TrackMeButtonStateEnum s) {
        this.currentState.setTrackMeState(s);
    }

    @Override
    public void hideLoading() {
        this.currentState.hideLoading();
    }

    @Override
    public boolean hasReadyParticipants() {
        return this.currentState.hasReadyParticipants();
    }

    @Override
    public void onUserStateChanged(boolean isOnline, int uid, Boolean isTalking) {
        this.currentState.onUserStateChanged(isOnline, uid, isTalking);
    }

    @Override
    public void onRealTimeTrackingChanged(boolean isTracking) {
        this.currentState.onRealTimeTrackingChanged(isTracking);
    }

    @Override
    public void showBusy() {
        this.currentState.showBusy();
    }

    @Override
    public void onContextSelected(MapContextEnum context) {
        this.currentState.onContextSelected(context);
    }

    @Override
    public void updatePins(Map pins) {
        this.currentState.updatePins(pins);
    }

    @Override
    public void onFailure(LocationUseCase$Listener$Failure f) {
        this.currentState.onFailure(f);
    }

    @Override
    public void onLocationCleared() {
        this.currentState.onLocationCleared();
    }

    @Override
    public void updateCameraPosition(CameraPosition position, GoogleMap controller, MapContextEnum context) {
        this.currentState.updateCameraPosition(position, controller, context);
    }

    @Override
    public void setZoom(float zoomLevel) {
        this.currentState.setZoom(zoomLevel);
    }

    @Override
    public boolean hasInitialLocation() {
        return this.currentState.hasInitialLocation();
    }

    @Override
    public void setMode(MapView$Mode mode) {
        this.currentState.setMode(mode);
    }

    @Override
    public void stopLocationUpdates() {
        this.currentState.stopLocationUpdates();
    }

    @Override
    public void onRefreshRequested() {
        this.currentState.onRefreshRequested();
    }

    @Override
    public void resetTrackMe() {
        this.currentState.resetTrackMe();
    }

    @Override
    public void onLocationUpdated(LocationInfo info, LocationUseCase$Listener$TrackMeButtonStateEnum trackMeState) {
        this.currentState.onLocationUpdated(info, trackMeState);
    }

    @Override
    public void clearInitialLocation() {
        this.currentState.clearInitialLocation();
    }

    @Override
    public void onRefresh() {
        this.currentState.onRefresh();
    }

    @Override
    public void setShowAllState(MapViewModel$Listener$ShowAllButtonStateEnum s) {
        this.currentState.setShowAllState(s);
    }

    @Override
    public void storeInitialLocation(double lat, double lng) {
        this.currentState.storeInitialLocation(lat, lng);
    }

    @Override
    public void onModeChanged(MapView$Mode mode) {
        this.currentState.onModeChanged(mode);
    }

    @Override
    public GroupList.Entry getGroupEntry(int channelId) {
        return this.currentState.getGroupEntry(channelId);
    }

    @Override
    public void onContextDisabled(MapContextEnum context) {
        this.currentState.onContextDisabled(context);
    }

    /**
     * Left empty because onContextChanged pauses the outgoing state itself, while resume below
     * does forward.
     */
    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        this.currentState.resume();
    }

    @Override
    public void onUidPinToggled(int uid, boolean isPinned) {
        this.currentState.onUidPinToggled(uid, isPinned);
    }

    @Override
    public void refreshMap() {
        this.currentState.refreshMap();
    }

    @Override
    public ActiveCall getCall() {
        return this.currentState.getCall();
    }

    @Override
    public void onClear() {
        this.currentState.onClear();
    }

    @Override
    public void onReady() {
        this.currentState.onReady();
    }

    /**
     * Runs in order: deliver the context, resume, then show the placeholder. It acts on whatever
     * currentState is at call time, so onContextChanged calls it after any switch.
     */
    public void applyContext(MapContextEnum viewContext) {
        this.currentState.onContextChanged(viewContext);
        this.currentState.resume();
        this.currentState.showPlaceholder();
    }

    @Override
    public void onContextChanged(MapContextEnum context) {
        // Read before pausing, so the log names the context being left.
        MapContextEnum previousContext = this.currentState.getContext();
        Object value = this.viewModel.currentContextLive.getValue();
        Debugger.i("MVM", "onContextChanged " + previousContext + " (" + value + ") -> " + context);
        // The active state is paused even when the context does not change. For any context except
        // the TX call, applyContext below resumes it again.
        this.currentState.pause();
        if (context != this.currentState.getContext()) {
            // A context with no entry leaves currentState and mapUseCase.currentContext unchanged,
            // yet the code below still applies that context to the old state.
            MapPresenterApi handleObj = (MapPresenterApi) this.statesByContext.get(context);
            if (handleObj != null) {
                this.currentState = handleObj;
                MapUseCase mapUseCase = this.viewModel.mapUseCase;
                // Keeps the use case's context in step with the presenter now receiving calls.
                mapUseCase.currentContext = context;
            }
            // The selected TX call context is only applied when it is newly entered.
            if (context == MapContextEnum.CURRENT_SELECTED_TX_CALL) {
                applyContext(context);
            }
        }
        // Every other context is applied on each call, whether or not a switch happened above.
        if (context != MapContextEnum.CURRENT_SELECTED_TX_CALL) {
            applyContext(context);
        }
    }

    /**
     * The participant talking in the call the map shows (the TX call context's title names
     * them), or null without a call or a talker.
     */
    public com.milalia.eptt.core.common.Participant getCurrentUser() {
        ActiveCall call = getCall();
        // The null check means a context without a call yields null instead of failing.
        return call != null ? call.getSpeakingParticipant() : null;
    }

    /** The pin list menu item: asks the map screen to show the current context's pin menu. */
    public void togglePinList() {
        // postValue hands the context to observers on the main thread, so this works from any
        // thread.
        this.viewModel.showContextMenu.postValue(getContext());
    }

    // The map buttons' listener (MapViewModel.mapListener(); MapButtonsFragment's clicks).

    /** Show-all: fits the camera to every pin of the current context. */
    public void onShowAllClicked() {
        com.milalia.eptt.android.fragment.MapFragment fragment = this.viewModel.mapFragment;
        // With no fragment attached, the click is dropped.
        if (fragment != null) {
            fragment.showAllPinsOnScreen(getContext());
        }
    }

    /** The geo button's new state, shown as the current state allows (contact contexts only). */
    public void onGeoButtonStateChanged(MapViewModel$Listener$GeoButtonStateEnum s) {
        setGeoButtonState(s);
    }

    /** Records the clicked geo state with the other two button states kept. */
    public void onGeoButtonClicked(MapViewModel$Listener$GeoButtonStateEnum s) {
        MapViewModel$Listener$ShowAllButtonStateEnum showAll = this.viewModel.showAllState.getValue();
        LocationUseCase$Listener$TrackMeButtonStateEnum trackMe = this.viewModel.trackMeState.getValue();
        // Missing LiveData values fall back to SHOW_ALL and NORMAL, so the posted ButtonStates
        // never holds null. For example, with no track-me value yet, a click posts (s, current
        // show-all, NORMAL).
        this.viewModel.controlState.postValue(new ButtonStates(s,
                showAll != null ? showAll : MapViewModel$Listener$ShowAllButtonStateEnum.SHOW_ALL,
                trackMe != null ? trackMe : LocationUseCase$Listener$TrackMeButtonStateEnum.NORMAL));
    }

    /** The track-me button's new state: the view model's track-me state (the fixes follow it). */
    public void onTrackMeButtonStateChanged(LocationUseCase$Listener$TrackMeButtonStateEnum s) {
        setTrackMeState(s);
    }

    /**
     * The GPS button of the contexts panel: checks transmit permission and the OS location (GPS)
     * status and starts real-time tracking; a failure reaches onFailure (its dialog).
     */
    public void requestHwGpsStatus() {
        this.viewModel.locationUseCase.startRealTimeTracking();
    }

    @Override
    public void onMapReady() {
        // Only the presenter active when the map becomes ready receives this, and a later switch
        // does not replay it.
        this.currentState.onMapReady();
    }
}
