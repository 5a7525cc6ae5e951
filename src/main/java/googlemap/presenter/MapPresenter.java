/*
 * Base presenter for one map context. It forwards view and location callbacks to a MapViewModel
 * that each subclass supplies through getViewModel. Most methods post values to the view model's
 * LiveData fields or delegate to its use cases, and several only log a skip line so that
 * subclasses can override them. Some state reaches beyond this instance: each MapContextEnum
 * constant holds its own MapContext with pins and view state, storeInitialLocation writes to every
 * constant, and the service calls go through the static ServiceBinder fields. The constructor
 * rejects a null context or view model but does not keep the view model.
 */
package googlemap.presenter;

import com.milalia.eptt.android.googlemap.domain.LocationUseCase$Listener$Failure;
import com.milalia.eptt.android.googlemap.domain.LocationUseCase$Listener$TrackMeButtonStateEnum;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel$Listener$GeoButtonStateEnum;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel$Listener$ShowAllButtonStateEnum;

import static java.util.Objects.requireNonNull;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import app.injection.ServiceBinder;
import app.injection.TextHelpers;
import app.map.state.ConfigChange;
import app.map.state.ButtonStates;
import app.map.state.MapStateHolder;
import app.map.state.MenuVisibility;
import app.map2.MapCameraState;
import app.map2.MapStateStore;
import app.map2.MapController;
import app.core.CommonUseCase;
import app.util4.AppUtils;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.googlemap.domain.LocationUseCase;
import com.milalia.eptt.android.googlemap.domain.MapContext;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;
import com.milalia.eptt.android.googlemap.domain.MapPin;
import com.milalia.eptt.android.googlemap.domain.MapUseCase;
import com.milalia.eptt.android.googlemap.domain.MapView$Details;
import com.milalia.eptt.android.googlemap.domain.MapView$Mode;
import com.milalia.eptt.android.googlemap.domain.MapViewState;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.MediaSessionBinder;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.jcommon.Debugger;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

import com.google.android.gms.maps.GoogleMap;

public abstract class MapPresenter implements MapPresenterApi {

    /**
     * Fixed at construction, this decides the branches taken in refreshMap, setGeoButtonState,
     * setAllContactsGeoState and onMapReady.
     */
    public final MapContextEnum mapContext;
    /**
     * Prefix for Debugger lines; subclass constructors overwrite it, for example TMS for the TX
     * call map.
     */
    public String logTag = "BMS";

    public MapPresenter(MapContextEnum c, MapViewModel vm, HashMap<MapView$Details, Boolean> details) {
    // Both checks run before mapContext is assigned, so a null argument throws
    // NullPointerException carrying the given name and no presenter is built.
    requireNonNull(c, "mapContext");
    requireNonNull(vm, "vm");
        this.mapContext = c;
        new HashMap<>(MapView$Details.values().length);
    }

    /**
     * Each subclass returns the view model it stored itself; the methods here call this on every
     * use instead of caching the result.
     */
    public abstract MapViewModel getViewModel();

    public final void clearCall() {
        // Logs the pin count, then empties the pins of the shared CURRENT_SELECTED_TX_CALL context
        // by passing null, whatever this presenter's own context is.
        Debugger.i(logTag, "clearCall pins.size=" + MapContextEnum.CURRENT_SELECTED_TX_CALL.getContext().pins.size());
        MapContextEnum.CURRENT_SELECTED_TX_CALL.getContext().replacePins(null);
    }

    @Override
    public final void onError(int errorId, String msg) {
        getViewModel().onError(errorId, msg);
    }

    @Override
    public final void hideBusy() {
        getViewModel().busy.postValue(false);
    }

    @Override
    public final void refreshMap() {
        // The button states posted at the end never vary: geo NORMAL, show-all SHOW_ALL and
        // track-me NORMAL.
        final LocationUseCase$Listener$TrackMeButtonStateEnum trackMeButtonStateEnum = LocationUseCase$Listener$TrackMeButtonStateEnum.NORMAL;
        final MapViewModel$Listener$GeoButtonStateEnum geoButtonStateEnum = MapViewModel$Listener$GeoButtonStateEnum.NORMAL;
        final MapViewModel$Listener$ShowAllButtonStateEnum showAllButtonStateEnum = MapViewModel$Listener$ShowAllButtonStateEnum.SHOW_ALL;
        MapContextEnum c = this.mapContext;

        GroupList.Entry e = null;
        boolean refreshGroupMemberships = false;
        boolean requestPinLocations = true;
        // The switch sets three inputs. Contact contexts refresh presence, GROUP looks up its
        // entry by the context's gid, the TX call context only requests pins, and any other
        // constant requests nothing. Example: for GROUP with a gid the group list does not know, e
        // stays null, so only the pin locations are requested.
        switch (c) {
            case ALL_CONTACTS:
            case CONTACTS:
                refreshGroupMemberships = true;
                break;
            case GROUP:
                e = getViewModel().groupListUseCase.getGroupEntryByGid(c.getContext().gid);
                break;
            case CURRENT_SELECTED_TX_CALL:
                break;
            default:
                requestPinLocations = false;
        }
        boolean show = requestPinLocations;
        String prefix = logTag;
        String log = "refresh mapContext=" + c + " sessionState=" + CommonUseCase.getSessionState(getViewModel().commonUseCase) +
                " pres=" + refreshGroupMemberships + " group=" + e + " loc=" + show;
        Debugger.s(prefix, log);

        if (refreshGroupMemberships) {
            // The presence refresh is forced (true) and tagged with MapRefresh as its UI reason.
            getViewModel().refreshPresenceUseCase.refreshPresence(true, RefreshPresenceUseCase.UiRequestReason.MapRefresh);
        }
        // A null group entry skips this step. Otherwise the group's member list is asked for
        // again.
        if (e != null) {
            getViewModel().groupMemberUseCase.getGroupMembers(e);
        }
        // Pin locations are requested before the button states are posted; contexts from the
        // default branch post no button states.
        if (show) {
            getViewModel().mapUseCase.requestPinLocations(c);
            final ButtonStates state = new ButtonStates(geoButtonStateEnum, showAllButtonStateEnum, trackMeButtonStateEnum);
            getViewModel().controlState.postValue(state);
        }
    }

    /**
     * The pins of this presenter's context were rewritten in place (the TX call's participants):
     * the map is told the context changed so it draws them again.
     */
    public final void refreshPins() {
        getViewModel().contextUpdates.postValue(this.mapContext);
    }

    @Override
    public final void resetDomainState() {
        getViewModel().locationUseCase.attachTrackingListeners();
        getViewModel().locationUseCase.startRealTimeTracking();
    }

    @Override
    public final void resetTrackMe() {
        // trackMeState and the combined controlState both receive NORMAL, so the two observers
        // agree.
        MapViewModel vm = getViewModel();
        final LocationUseCase$Listener$TrackMeButtonStateEnum state = LocationUseCase$Listener$TrackMeButtonStateEnum.NORMAL;
        vm.trackMeState.postValue(state);
        vm.controlState.postValue(new ButtonStates(MapViewModel$Listener$GeoButtonStateEnum.NORMAL,
                MapViewModel$Listener$ShowAllButtonStateEnum.SHOW_ALL, state));
    }

    @Override
    public final void setTrackMeState(LocationUseCase$Listener$TrackMeButtonStateEnum s) {
        requireNonNull(s, "s");
        MapViewModel vm = getViewModel();
        // The given state is posted on its own and again inside a full ButtonStates, whose geo and
        // show-all parts are reset to NORMAL and SHOW_ALL.
        vm.trackMeState.postValue(s);
        vm.controlState.postValue(new ButtonStates(MapViewModel$Listener$GeoButtonStateEnum.NORMAL,
                MapViewModel$Listener$ShowAllButtonStateEnum.SHOW_ALL, s));
    }

    @Override
    public final void setGeoButtonState(MapViewModel$Listener$GeoButtonStateEnum s) {
        requireNonNull(s, "s");
        // Only contact maps pass the requested state through. GROUP, the TX call map and any other
        // context always get DISABLED, whatever s is.
        switch (mapContext) {
            case CONTACTS:
            case ALL_CONTACTS: getViewModel().geoButtonState.postValue(s); break;
            default: getViewModel().geoButtonState.postValue(MapViewModel$Listener$GeoButtonStateEnum.DISABLED); break;
        }
    }

    @Override
    public final void setAllContactsGeoState(MapViewModel$Listener$GeoButtonStateEnum s) {
        requireNonNull(s, "s");
        // Unlike setGeoButtonState, other contexts are left untouched here instead of being set to
        // DISABLED.
        switch (mapContext) {
            case CONTACTS:
            case ALL_CONTACTS: getViewModel().geoButtonState.postValue(s); break;
            default: break;
        }
    }

    @Override
    public final void setShowAllState(MapViewModel$Listener$ShowAllButtonStateEnum s) {
        requireNonNull(s, "s");
        getViewModel().showAllState.postValue(s);
    }

    @Override
    public final MapContextEnum getContext() {
        return this.mapContext;
    }

    @Override
    public final GroupList.Entry getGroupEntry(int groupId) {
        // May return null when the group list has no entry for groupId.
        return getViewModel().groupListUseCase.getGroupEntryByGid(groupId);
    }

    @Override
    public final boolean hasReadyParticipants() {
        // The method returns the displayedBefore flag as it was on entry. The first time a ready
        // pin is found, the flag is set but false is still returned, so true only comes on later
        // calls. Example: a fresh context with one ready pin returns false and sets the flag, and
        // the next call returns true.
        final MapContextEnum m = this.mapContext;
        final boolean displayedBefore = m.getContext().displayedBefore;
        if(displayedBefore) return true;
        boolean found = false;
        // Pins are cast to MapPin, and the scan stops at the first ready one.
        for (Object p : m.getContext().pins.values()) {
            if (((MapPin) p).isReady()) {
                found = true;
                break;
            }
        }
        if(found) m.getContext().displayedBefore = true;
        return displayedBefore;
    }

    @Override
    public final void onModeChanged(MapView$Mode mode) {
        requireNonNull(mode, "mode");
        // The mode is only null-checked; the view model refreshes its details from its own state.
        getViewModel().refreshDetails();
    }

    @Override
    public final void storeInitialLocation(double lat, double lng) {
        final MapViewModel vm = getViewModel();
        final MapStateStore store = vm.mapPreferences;

        // getClass throws NullPointerException if the view model has no mapPreferences, before any
        // context is changed.
        store.getClass();
        {
            Debugger.s("MP", "storeInitialLocation (" + lat + "," + lng + ")");
            // Same location for every context map, each keeping its own zoom
            for (MapContextEnum context : MapContextEnum.values()) {
                context.getContext().view.lat = lat;
                context.getContext().view.lng = lng;
            }

            // Only contexts already in stateByContext get a saved camera. Each is recentred at
            // tilt 0 and bearing 0 and keeps its desiredZoom. Example: a context stored with
            // desiredZoom 12 is saved as (lat, lng), zoom 12, 0, 0.
            for (Map.Entry<MapContextEnum, MapCameraState> entry : store.stateByContext.entrySet()) {
                CameraPosition newPosition = new CameraPosition(
                        new LatLng(lat, lng),
                        entry.getValue().desiredZoom,
                        0,
                        0);

                // No GoogleMap is at hand here, so null is passed together with the new position.
                store.saveState(newPosition, null, entry.getKey());
            }

            // hasInitialLocation reads this flag back; apply writes the preference asynchronously.
            SharedPreferences.Editor edit = AppUtils.getDefaultPreferences(store.context).edit();
            edit.putBoolean("hasInitialLocation", true);
            edit.apply();
        }
    }

    @Override
    public final void clearInitialLocation() {
        // Drops the controller's stored initial location. Then, only when the chat service is
        // bound and its binder and chat manager both exist, the controller's event handler is
        // unregistered from the manager's dispatcher.
        final MapController c = getViewModel().mapUseCase.pinLocationSource;
        c.initialLocation = null;
        if (ServiceBinder.bound) {
            final ChatServiceBinder b = ServiceBinder.service;
            if(b != null) {
                ESChatManager mgr = b.service.chatManager;
                if(mgr != null) mgr.eventDispatcher.unregisterEventListener(c.eventHandler);
            }
        }
    }

    @Override
    public final boolean hasInitialLocation() {
        // Defaults to false when the flag was never written, so no initial location is reported
        // until storeInitialLocation has run.
        return AppUtils.getDefaultPreferences(getViewModel().mapPreferences.context).getBoolean("hasInitialLocation", false);
    }

    @Override
    public final void showPlaceholder() {
        Debugger.i(logTag, "skip show");
    }

    @Override
    public final void showBusy() {
        getViewModel().busy.postValue(true);
    }

    @Override
    public final void onMapReady() {
        // The TX call map never forwards map readiness to the view model.
        if(this.mapContext != MapContextEnum.CURRENT_SELECTED_TX_CALL) {
            getViewModel().onMapReady();
        }
    }

    @Override
    public final void onRefresh() {
        getViewModel().onRefresh();
    }

    @Override
    public final void onReady() {
        getViewModel().onReady();
    }

    @Override
    public final void updatePins(Map<MapView$Details, Boolean> d) {
        final MapViewModel vm = getViewModel();
        // The current ConfigChange details are replaced with d's entries in place and are not
        // reposted to the LiveData.
        final ConfigChange value = (ConfigChange) vm.mapDetails.getValue();
        if (value != null) {
            final Map details = value.details;
            if (details != null) {
                details.clear();
                details.putAll(d);
            }
        }
        final MapUseCase useCase = vm.mapUseCase;
        // This uses the use case's currentContext, which can differ from this presenter's
        // mapContext.
        final MapViewState view = useCase.currentContext.getContext().view;
        final Map viewDetails = view.details;
        viewDetails.clear();
        viewDetails.putAll(d);
        final MapStateHolder listener = useCase.mapView;
        if (listener != null) {
            // The listener receives the view's own details map, now holding d's entries, not d
            // itself.
            listener.onPinsUpdated(useCase.currentContext.getContext().view.details);
        }
    }

    @Override
    public final void updateCameraPosition(CameraPosition position, GoogleMap mapUseCase, MapContextEnum context) {
        final MapViewModel vm = getViewModel();
        // The view state changes only when position, context, its MapContext and its view are all
        // non-null. The preferences save below runs in every case, including a null position or
        // context.
        if (position != null && context != null) {
            final MapContext ctx = context.getContext();
            if (ctx != null) {
                final MapViewState view = ctx.view;
                if (view != null) {
                    // Default details map; the result is not used
                    Pair[] pairs = new Pair[2];
                    pairs[0] = new Pair<>(MapView$Details.TRAFFIC, Boolean.FALSE);
                    pairs[1] = new Pair<>(MapView$Details.THREE_D, Boolean.FALSE);
                    kotlin.collections.MapsKt.mapOf(pairs);
                    final LatLng target = position.target;
                    // The clustering zoom is read and written back unchanged; only lat, lng and
                    // zoom take the camera's values.
                    final float clusteringZoom = context.getContext().view.clusteringZoomPercentage;
                    view.lat = target.latitude;
                    view.lng = target.longitude;
                    view.zoom = position.zoom;
                    view.clusteringZoomPercentage = clusteringZoom;
                }
            }
        }
        vm.mapPreferences.saveState(position, mapUseCase, context);
    }

    @Override
    public void onLoadingChanged(boolean b) {
        TextHelpers.debugInfoBoolean("skip onCallManagerHasActiveCall ", logTag, b);
    }

    @Override
    public final void hideLoading() {
        getViewModel().loading.postValue(false);
    }

    @Override
    public final void resetSelectedContext() {
        final MapViewModel vm = getViewModel();
        // The selected context posted here comes from the view model's controller, not from this
        // presenter's mapContext.
        vm.selectedContextLive.postValue(vm.getController().getContext());
        final LocationUseCase$Listener$TrackMeButtonStateEnum trackMeState = LocationUseCase$Listener$TrackMeButtonStateEnum.NORMAL;
        vm.controlState.postValue(new ButtonStates(MapViewModel$Listener$GeoButtonStateEnum.NORMAL,
                MapViewModel$Listener$ShowAllButtonStateEnum.SHOW_ALL, trackMeState));
    }

    @Override
    public final void setZoom(float z) {
        // The value is stored on this presenter's own context view before it is posted.
        getContext().getContext().view.clusteringZoomPercentage = z;
        // The cluster zoom goes to the map's zoom observer (pinBar: zoom levels and camera state),
        // not to zoomLevelLive, which carries the results' pin count (an Integer).
        getViewModel().pinBar.postValue(z);
    }

    @Override
    public void onParticipantChanged(MapPin p) {
        Debugger.s(logTag, "skip onCallParticipantLocation " + p);
    }

    @Override
    public final void setMode(MapView$Mode mode) {
        requireNonNull(mode, "mode");
        final MapViewModel vm = getViewModel();
        final ConfigChange value = (ConfigChange) vm.mapDetails.getValue();
        if (value != null) {
            value.mode = mode;
        }
        final MapUseCase useCase = vm.mapUseCase;
        final MapViewState view = useCase.currentContext.getContext().view;
        view.mode = mode;
        final MapStateHolder listener = useCase.mapView;
        if (listener != null) {
            listener.onModeChanged(mode);
        }
    }

    @Override
    public void onPinChanged(MapPin p, boolean isSelf) {
        Debugger.s(logTag, "skip onCallTalker " + p + ", isSelf=" + isSelf);
    }

    @Override
    public void onUserStateChanged(boolean end, int reason, Boolean isTx) {
        // The shared TX call pins are emptied before the view model hears of the state change.
        clearCall();
        getViewModel().onUserStateChanged(end, reason, isTx);
    }

    @Override
    public final void onLocationUpdated(LocationInfo info, LocationUseCase$Listener$TrackMeButtonStateEnum trackMeState) {
        requireNonNull(info, "info");
        requireNonNull(trackMeState, "trackMeState");
        getViewModel().onLocationUpdated(info, trackMeState);
    }

    @Override
    public void onPinsCleared() {
        Debugger.i(logTag, "skip onCallUpdateParticipants");
    }

    @Override
    public void onUidPinToggled(int uid, boolean forceShowAll) {
        // As in onUserStateChanged, the TX call pins are emptied before the toggle reaches the
        // view model.
        clearCall();
        getViewModel().onUidPinToggled(uid, forceShowAll);
    }

    @Override
    public void onClear() {
        Debugger.i(logTag, "skip onUpdateGroupContext");
    }

    @Override
    public final void onDetached() {
        getViewModel().onDetached();
    }

    @Override
    public void onServiceBound(ActiveCall call) {
        requireNonNull(call, "call");
        clearCall(); // Clear the pins (if any)
        getViewModel().onServiceBound(call);
    }

    /**
     * Only applies to TX call.
     * @return ActiveCall
     */
    @Override
    public ActiveCall getCall() {
        // Non-TX contexts have no call, so null is returned; TxCallMapPresenter overrides this.
        return null;
    }

    @Override
    public final void pause() {
        final MapViewModel vm = this.getViewModel();

        // pause clears this context's pin flags and then disables the context. resume only
        // requests the pin locations again and re-enables nothing here.
        vm.mapUseCase.clearPinFlags(this.mapContext);
        vm.onContextDisabled(this.mapContext);
    }


    @Override
    public final void resume() {
        final MapViewModel vm = this.getViewModel();

        vm.mapUseCase.requestPinLocations(this.mapContext);
    }

    @Override
    public final void onRealTimeTrackingChanged(boolean value) {
        getViewModel().onRealTimeTrackingChanged(value);
    }

    @Override
    public final void onContextSelected(MapContextEnum context) {
        requireNonNull(context, "context");

        final MapViewModel vm = this.getViewModel();
        // Flags are cleared for the newly selected context, not for this presenter's own.
        vm.mapUseCase.clearPinFlags(context);
        vm.onContextSelected(context);
    }

    @Override
    public final void onResultsReady(MapContextEnum c, int code) {
        requireNonNull(c, "context");
        getViewModel().onResultsReady(c, code);
    }

    @Override
    public final void onContextChanged(MapContextEnum context) {
        requireNonNull(context, "context");
        // Only a change to this presenter's own context reaches the view model; a change to any
        // other context just empties that context's pins.
        if(context == this.mapContext) {
            getViewModel().onContextChanged(context);
        } else {
            final MapContext ctx = context.getContext();
            ctx.replacePins(null);
        }
    }


    @Override
    public final void onContextDisabled(MapContextEnum c) {
        requireNonNull(c, "context");
        getViewModel().onContextDisabled(c);
    }

    @Override
    public final void onContextReset(MapContextEnum c) {
        requireNonNull(c, "context");
        getViewModel().onContextReset(c);
    }

    @Override
    public final void onRefreshRequested() {
        final MapViewModel vm = this.getViewModel();

        // Loading is shown first. The menu visibility is then adjusted in place for the
        // controller's context and reposted, or null is reposted when buttonStates has no value
        // yet.
        vm.loading.postValue(true);

        final MutableLiveData<MenuVisibility> s = vm.buttonStates;
        MenuVisibility m = s.getValue();
        if (m != null) {
            m.applyContext(vm.getController().getContext());
        } else {
            m = null;
        }
        s.postValue(m);
        vm.refreshDetails();
    }

    /** A cleared location is passed to the view model as it is. */
    @Override
    public final void onLocationCleared() {
        getViewModel().onLocationCleared();
    }

    @Override
    public final void onFailure(LocationUseCase$Listener$Failure failure) {
        requireNonNull(failure, "failure");
        getViewModel().onFailure(failure);
    }

    @Override
    public final void stopLocationUpdates() {
        // Each link from the bound service down to the location helper is null-checked, and the
        // call does nothing if any link is missing. Otherwise the helper is marked as not visible
        // before location updating is deactivated.
        if (ServiceBinder.bound) {
            final ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                final ESChatManager mgr = binder.service.chatManager;
                if (mgr != null) {
                    final MediaSessionBinder handler = mgr.mediaSessionBinder;
                    if (handler != null) {
                        final ActivityHelper helper = handler.service.realLocation;
                        if (helper != null) {
                            helper.uiVisible = false;
                            helper.deactivateLocationUpdating();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPinsUpdated(Map details) {
        // The details map is only null-checked; the view model refreshes from its own state.
        requireNonNull(details, "details");
        getViewModel().refreshDetails();
    }

}
