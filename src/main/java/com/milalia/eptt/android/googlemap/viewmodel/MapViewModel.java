/*
 * Holds the Google map screen's UI state as LiveData and turns callbacks from the map, location
 * and call layers into posted values. The constructor restores each context's camera and display
 * settings from default SharedPreferences into that context's view state. It then picks the start
 * context (a pending one first, else the stored one), creates the MapStateHolder controller and
 * registers it with MapUseCase and LocationUseCase before starting location updates. Later
 * callbacks mostly post to LiveData, and context switches go through the controller and re-publish
 * button visibility and map details via refreshDetails. Location callbacks launch coroutines on
 * the main dispatcher, and onCleared detaches the controller from the use cases.
 */
package com.milalia.eptt.android.googlemap.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.contacts.ChatMessage;
import app.core.CommonUseCase;
import app.groups.GroupMemberUseCase;
import app.map.state.ButtonStates;
import app.map.state.ConfigChange;
import app.map.state.MapStateHolder;
import app.map.state.MenuVisibility;
import app.map2.MapCameraState;
import app.map2.MapStateStore;
import app.util4.AppUtils;
import app.injection.TextHelpers;
import app.util.StringUtils;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.googlemap.domain.LocationListener;
import com.milalia.eptt.android.googlemap.domain.LocationUseCase;
import com.milalia.eptt.android.googlemap.domain.LocationUseCase$Listener$Failure;
import com.milalia.eptt.android.googlemap.domain.LocationUseCase$Listener$TrackMeButtonStateEnum;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;
import com.milalia.eptt.android.googlemap.domain.MapPin;
import com.milalia.eptt.android.googlemap.domain.MapUseCase;
import com.milalia.eptt.android.googlemap.domain.MapView$Details;
import com.milalia.eptt.android.googlemap.domain.MapView$Mode;
import com.milalia.eptt.android.googlemap.domain.MapViewCallback;
import com.milalia.eptt.android.googlemap.domain.MapViewState;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.jcommon.Debugger;

import kotlinx.coroutines.SupervisorKt;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/*
 * ViewModel for google map related UI logic
 */
public final class MapViewModel extends ViewModel implements MapViewCallback, LocationListener, CoroutineScope {

    /**
     * Use cases and stores passed to the constructor; MapUseCase and LocationUseCase get the
     * controller registered on them there and lose it again in onCleared.
     */
    public final LocationUseCase locationUseCase;
    public final MapUseCase mapUseCase;
    /**
     * Supplies the per-context MapCameraState map (stateByContext) and the Android Context whose
     * default preferences hold the saved camera and display values.
     */
    public final MapStateStore mapPreferences;
    public final CommonUseCase commonUseCase;
    public final GroupListUseCase groupListUseCase;
    public final GroupMemberUseCase groupMemberUseCase;
    public final RefreshPresenceUseCase refreshPresenceUseCase;

    public MapFragment mapFragment;
    /**
     * The context to return to after a TX call: onServiceBound saves it before switching to the
     * call context, and onUserStateChanged selects it again.
     */
    public MapContextEnum previousContext = MapContextEnum.ALL_CONTACTS;
    /**
     * Assigned in the constructor only after the contexts are restored; getController and
     * mapListener return this field, so both yield null before that assignment.
     */
    public final MapStateHolder controller;

    /**
     * LiveData channels the fragment observes; callbacks mostly use postValue, which may be called
     * off the main thread and delivers only the last value posted before the main thread runs.
     */
    public final MutableLiveData selectedContextLive = new MutableLiveData<MapContextEnum>();
    public final MutableLiveData currentContextLive = new MutableLiveData<MapContextEnum>();
    public final MutableLiveData contextUpdates = new MutableLiveData<MapContextEnum>();
    public final MutableLiveData zoomLevelLive = new MutableLiveData<Integer>();
    /**
     * The signed-in user's own pin; its participant names and talking flag are changed in place
     * and the same object is posted again to notify observers.
     */
    public final MutableLiveData<MapPin> participantState = new MutableLiveData<MapPin>();
    public final MutableLiveData contextSwitched = new MutableLiveData<MapContextEnum>();
    public final MutableLiveData contextSelected = new MutableLiveData<MapContextEnum>();
    public final MutableLiveData contextRefresh = new MutableLiveData<MapContextEnum>();
    public final MutableLiveData errorMessage = new MutableLiveData<ChatMessage>();
    public final MutableLiveData controlState = new MutableLiveData<ButtonStates>();
    public final MutableLiveData<MapViewModel$Listener$GeoButtonStateEnum> geoButtonState = new MutableLiveData<MapViewModel$Listener$GeoButtonStateEnum>();
    public final MutableLiveData locationErrorLive = new MutableLiveData<LocationUseCase$Listener$Failure>();
    public final MutableLiveData<LocationUseCase$Listener$TrackMeButtonStateEnum> trackMeState = new MutableLiveData<LocationUseCase$Listener$TrackMeButtonStateEnum>();
    public final MutableLiveData<MapViewModel$Listener$ShowAllButtonStateEnum> showAllState = new MutableLiveData<MapViewModel$Listener$ShowAllButtonStateEnum>();
    public final MutableLiveData mapDetailsUpdate = new MutableLiveData<MapView$Mode>();
    public final MutableLiveData buttonStates = new MutableLiveData<MenuVisibility>();
    public final MutableLiveData mapDetails = new MutableLiveData<ConfigChange>();
    public final MutableLiveData participantChange = new MutableLiveData<MapPin>();
    public final MutableLiveData trafficEnabled = new MutableLiveData<Boolean>();
    public final MutableLiveData threeDEnabled = new MutableLiveData<Boolean>();
    public final MutableLiveData participantUpdates = new MutableLiveData<MapPin>();
    /**
     * Set to CALL when onServiceBound enters the TX call context and to NONE when
     * onUserStateChanged keeps the call context.
     */
    public final MutableLiveData borderState = new MutableLiveData<MapViewModel$Listener$BorderStateEnum>();
    /** The context whose pins are shown; the map fragment then tells when the context has none. */
    public final MutableLiveData<MapContextEnum> showContextMenu = new MutableLiveData<MapContextEnum>();
    /** The pin bar's zoom; each value refreshes the fragment's zoom levels and camera state. */
    public final MutableLiveData<Float> pinBar = new MutableLiveData<Float>();
    /** The presenters' busy and loading indicators (showBusy/hideBusy, onLoadingChanged/hideLoading). */
    public final MutableLiveData<Boolean> busy = new MutableLiveData<Boolean>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<Boolean>();
    /** The pin the TX call map selects (its talker's pin). */
    public final MutableLiveData<MapPin> selectedPin = new MutableLiveData<MapPin>();

    /**
     * Order matters here: saved per-context state is applied before the controller exists, the
     * controller is created before anything calls getController, and locationUseCase.start() runs
     * only after the controller is set as its listener.
     */
    public MapViewModel(LocationUseCase locationUseCase, MapUseCase mapUseCase, MapStateStore mapPreferences,
            CommonUseCase commonUseCase, GroupListUseCase groupListUseCase, GroupMemberUseCase groupMemberUseCase,
            RefreshPresenceUseCase refreshPresenceUseCase) {
        this.locationUseCase = locationUseCase;
        this.mapUseCase = mapUseCase;
        this.mapPreferences = mapPreferences;
        this.commonUseCase = commonUseCase;
        this.groupListUseCase = groupListUseCase;
        this.groupMemberUseCase = groupMemberUseCase;
        this.refreshPresenceUseCase = refreshPresenceUseCase;

        // The own pin gets the user id and names only when a configuration is loaded; otherwise it
        // keeps MapPin's defaults.
        MapPin pin = new MapPin();
        Configuration configuration = commonUseCase.configurationManager.getConfiguration();
        if (configuration != null) {
            pin.participant.userId = commonUseCase.getUserId();
            Participant participant = pin.participant;
            participant.name = configuration.username;
            participant.firstName = configuration.firstname;
            participant.lastName = configuration.lastname;
        }
        participantState.setValue(pin);
        // A pending context is taken only while hasPendingContext is set; the flag is cleared
        // further down so it applies to one start only.
        MapContextEnum pendingContext = mapUseCase.hasPendingContext ? mapUseCase.pendingContext : null;

        // restore the stored camera position and map config of every context
        Debugger.i("MP", "restore");
        HashMap states = mapPreferences.stateByContext;
        Context appContext = mapPreferences.context;
        // Only contexts that already have a MapCameraState entry are restored; the others keep
        // whatever their view state holds.
        for (MapContextEnum mapContext : MapContextEnum.values()) {
            MapCameraState state = (MapCameraState) states.get(mapContext);
            if (state != null) {
                // Keys are built from the enum ordinal, so reordering MapContextEnum makes each
                // context read another context's saved values.
                String key = TextHelpers.concat("mapContext", mapContext.ordinal(), ".");
                SharedPreferences preferences = AppUtils.getDefaultPreferences(appContext);
                Debugger.i("MP", "restore mapContext=" + mapContext + "(" + key + ")");
                // the default is the bit pattern of 16.0
                state.desiredZoom = (float) Double.longBitsToDouble(preferences.getLong(key + ".desiredZoom", 4625196817309499392L));
                // With no saved value, latitude and longitude default to 10000.0, the same value
                // the apply pass uses when a position has no target.
                double latitude = Double.longBitsToDouble(preferences.getLong(StringUtils.concat(key, ".latitude"),
                        Double.doubleToLongBits(10000.0)));
                double longitude = Double.longBitsToDouble(preferences.getLong(StringUtils.concat(key, ".longitude"),
                        Double.doubleToLongBits(10000.0)));
                float bearing = preferences.getFloat(key + ".bearing", 0.0F);
                float tilt = preferences.getFloat(key + ".tilt", 0.0F);
                LatLng target = new LatLng(latitude, longitude);
                // The restored camera uses the zoom just read, so desiredZoom and
                // cameraPosition.zoom agree after restore.
                CameraPosition position = new CameraPosition(target, state.desiredZoom, tilt, bearing);
                state.cameraPosition = position;
                Debugger.s("MP", "restoreCameraPosition: " + mapContext + " " + position);
                // This is the same map entry as state, already known non-null, so the map-config
                // block runs for every restored context.
                MapCameraState config = (MapCameraState) states.get(mapContext);
                if (config != null) {
                    String configKey = TextHelpers.concat("mapContext", mapContext.ordinal(), ".");
                    SharedPreferences configPreferences = AppUtils.getDefaultPreferences(appContext);
                    // The stored int is used as a MapView$Mode ordinal; a value outside the enum's
                    // range throws ArrayIndexOutOfBoundsException.
                    config.mapMode = MapView$Mode.values()[configPreferences.getInt(StringUtils.concat(configKey, ".mapType"),
                            MapView$Mode.STANDARD.ordinal())];
                    config.trafficEnabled = configPreferences.getBoolean(configKey + ".isTrafficEnabled", false);
                    config.buildingsEnabled = configPreferences.getBoolean(configKey + ".isBuildingsEnabled", false);
                    config.indoorEnabled = configPreferences.getBoolean(configKey + ".isIndoorEnabled", false);
                    // clusterZoom is stored like desiredZoom, as double bits, and narrowed to
                    // float after decoding.
                    config.clusterZoom = (float) Double.longBitsToDouble(configPreferences.getLong(
                            StringUtils.concat(configKey, ".clusterZoom"), Double.doubleToLongBits(0.800000011920929)));
                    StringUtils.appendFlagsAndLog(new StringBuilder("restoreMapConfig: mapContext=").append(mapContext)
                            .append("(").append(configKey).append(") zoom=").append(config.desiredZoom)
                            .append(" clusterZoom=").append(config.clusterZoom).append(", type=")
                            .append(config.mapMode).append(", traffic=").append(config.trafficEnabled)
                            .append(", buildings="), config.buildingsEnabled, ", indoor=", config.indoorEnabled,
                            "MP");
                }
            }
        }
        MapContextEnum restoredContext = MapContextEnum.values()[AppUtils.getDefaultPreferences(appContext)
                .getInt("mapContext", MapContextEnum.ALL_CONTACTS.ordinal())];

        // apply the restored state to the view state of every context
        Debugger.i("MP", "apply");
        // Second pass: copies each restored MapCameraState into its context's MapViewState, which
        // refreshDetails and the controller read later.
        for (MapContextEnum mapContext : MapContextEnum.values()) {
            MapCameraState state = (MapCameraState) states.get(mapContext);
            if (state != null) {
                String key = TextHelpers.concat("mapContext", mapContext.ordinal(), ".");
                CameraPosition position = state.cameraPosition;
                Double latitude = null;
                Double longitude = null;
                // Latitude and longitude stay null unless a camera position with a target exists,
                // and then fall back to 10000.0 below.
                if (position != null && position.target != null) {
                    latitude = position.target.latitude;
                    longitude = position.target.longitude;
                }
                Debugger.s("MP", "apply mapContext=" + mapContext + "(" + key + ") lat=" + latitude + " lng="
                        + longitude + " zoom=" + state.desiredZoom + " ");
                mapContext.getContext().view.zoom = state.desiredZoom;
                mapContext.getContext().view.lat = latitude != null ? latitude : 10000.0;
                mapContext.getContext().view.lng = longitude != null ? longitude : 10000.0;
                MapCameraState config = (MapCameraState) states.get(mapContext);
                if (config != null) {
                    String configKey = TextHelpers.concat("mapContext", mapContext.ordinal(), ".");
                    StringBuilder builder = new StringBuilder("applyMapConfig: mapContext=");
                    builder.append(mapContext);
                    builder.append("(");
                    builder.append(configKey);
                    builder.append(") clusterZoom=");
                    builder.append(config.clusterZoom);
                    builder.append(", type=");
                    builder.append(config.mapMode);
                    builder.append(", traffic=");
                    StringUtils.appendFlags(builder, config.trafficEnabled, ", buildings=", config.buildingsEnabled,
                            ", indoor=");
                    Debugger.i("MP", builder.append(config.indoorEnabled).toString());
                    MapViewState viewState = mapContext.getContext().view;
                    // Only mode, traffic, 3D (taken from buildingsEnabled) and cluster zoom reach
                    // the view state; indoorEnabled is logged but not applied.
                    viewState.mode = config.mapMode;
                    mapContext.getContext().view.details.put(MapView$Details.TRAFFIC, config.trafficEnabled);
                    mapContext.getContext().view.details.put(MapView$Details.THREE_D, config.buildingsEnabled);
                    mapContext.getContext().view.clusteringZoomPercentage = config.clusterZoom;
                }
            }
        }
        // A stored ordinal outside MapContextEnum's range throws ArrayIndexOutOfBoundsException;
        // with nothing stored, ALL_CONTACTS is used.
        MapContextEnum storedContext = MapContextEnum.values()[AppUtils.getDefaultPreferences(appContext)
                .getInt("mapContext", MapContextEnum.ALL_CONTACTS.ordinal())];
        Debugger.i("MVM", "restorePreferences context was " + currentContextLive.getValue() + " pendingContext="
                + pendingContext + " previouslyStoredContext=" + storedContext);
        // The pending context wins over the stored one: with pending CURRENT_SELECTED_TX_CALL and
        // stored ALL_CONTACTS the map starts in the call context; with no pending context the
        // stored one is used.
        currentContextLive.setValue(pendingContext != null ? pendingContext : storedContext);
        mapUseCase.hasPendingContext = false;
        Debugger.i("MVM", "restorePreferences context is " + currentContextLive.getValue());

        // The holder receives this view model before any listener is wired; from here on
        // getController() is non-null.
        controller = new MapStateHolder(this);
        MapViewModel$Listener$GeoButtonStateEnum geoState = MapViewModel$Listener$GeoButtonStateEnum.NORMAL;
        MapViewModel$Listener$ShowAllButtonStateEnum showAll = MapViewModel$Listener$ShowAllButtonStateEnum.SHOW_ALL;
        LocationUseCase$Listener$TrackMeButtonStateEnum trackMe = LocationUseCase$Listener$TrackMeButtonStateEnum.NORMAL;
        // Initial control states are geo NORMAL, show-all SHOW_ALL and track-me NORMAL; the same
        // three values also go to the individual LiveData below.
        controlState.setValue(new ButtonStates(geoState, showAll, trackMe));
        // The menu starts with the first button enabled and the other three disabled, then
        // applyContext adjusts it for the active context.
        MenuVisibility menu = new MenuVisibility(ButtonStateEnum.ENABLED, ButtonStateEnum.DISABLED,
                ButtonStateEnum.DISABLED, ButtonStateEnum.DISABLED);
        menu.applyContext(getController().getContext());
        buttonStates.setValue(menu);

        MapViewState viewState = getController().getContext().getContext().view;
        MapView$Mode mode = viewState.mode;
        Map viewDetails = viewState.details;
        Boolean storedTraffic = (Boolean) viewDetails.get(MapView$Details.TRAFFIC);
        // Missing TRAFFIC or THREE_D entries count as false.
        boolean traffic = storedTraffic != null ? storedTraffic : false;
        Boolean storedThreeD = (Boolean) viewDetails.get(MapView$Details.THREE_D);
        boolean threeD = storedThreeD != null ? storedThreeD : false;
        // A LinkedHashMap keeps TRAFFIC before THREE_D; refreshDetails later clears and refills
        // this same map in place.
        LinkedHashMap details = MapsKt.linkedMapOf(new Pair<>(MapView$Details.TRAFFIC, traffic),
                new Pair<>(MapView$Details.THREE_D, threeD));
        mapDetails.setValue(new ConfigChange(mode, details));

        geoButtonState.setValue(geoState);
        showAllState.setValue(showAll);
        trackMeState.setValue(trackMe);
        // controlState was already set synchronously above; this post delivers a fresh
        // ButtonStates with the same values again later on the main thread.
        controlState.postValue(new ButtonStates(geoState, showAll, trackMe));
        MapContextEnum activeContext = getController().getContext();
        MenuVisibility buttons = (MenuVisibility) buttonStates.getValue();
        // applyContext mutates the MenuVisibility in place, so the same object is reposted to make
        // observers see the change.
        if (buttons != null) {
            buttons.applyContext(activeContext);
        }
        buttonStates.postValue(buttonStates.getValue());
        refreshDetails();
        // The use cases talk to the controller rather than to this class: it becomes their map
        // view and location listener, and its txSelectedCallState becomes the presenter; onCleared
        // undoes all three.
        mapUseCase.mapView = getController();
        mapUseCase.presenter = getController().txSelectedCallState;
        locationUseCase.listener = getController();
        locationUseCase.start();
    }

    @Override
    public final void onContextChanged(MapContextEnum context) {
        // Turning traffic and 3D off is posted only when the changed context is the active one;
        // contextSelected is posted for every context.
        if (context == getController().getContext()) {
            trafficEnabled.postValue(false);
            threeDEnabled.postValue(false);
        }
        contextSelected.postValue(context);
    }

    @Override
    public final void onContextDisabled(MapContextEnum context) {
        contextSwitched.postValue(context);
    }

    @Override
    public final void onContextSelected(MapContextEnum context) {
        // Re-publishes button visibility and map details for the newly selected context before
        // announcing it through selectedContextLive and currentContextLive.
        MenuVisibility buttons = (MenuVisibility) this.buttonStates.getValue();
        if (buttons != null) {
            buttons.applyContext(context);
        }
        buttonStates.postValue(buttonStates.getValue());
        refreshDetails();
        selectedContextLive.postValue(context);
        currentContextLive.postValue(context);
        // Pins are refreshed for every context except the TX call context.
        if (context != MapContextEnum.CURRENT_SELECTED_TX_CALL) {
            mapUseCase.schedulePinRefresh();
        }
    }

    @Override
    public final void onModeChanged(MapView$Mode mode) {
        refreshDetails();
    }

    @Override
    public final void onRealTimeTrackingChanged(boolean aBoolean) {
        // Launched on the main dispatcher via getCoroutineContext; the work is done in
        // onTrackingStartup, which receives this view model and the flag.
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> MapViewModelOnTrackingStartupKt.onTrackingStartup(this, aBoolean, continuation));
    }

    @Override
    public final void onContextReset(MapContextEnum context) {
        // Posts the change first, then falls back to ALL_CONTACTS through the controller unless
        // that is already the active context.
        onContextChanged(context);
        MapContextEnum activeContext = this.getController().getContext();
        if (activeContext == MapContextEnum.ALL_CONTACTS) {
            return;
        }
        this.getController().onContextSelected(MapContextEnum.ALL_CONTACTS);
    }

    @Override
    public final void onResultsReady(MapContextEnum context, int resultCount) {
        // The result count is the value zoomLevelLive carries; the context follows on
        // contextUpdates.
        this.zoomLevelLive.postValue(resultCount);
        this.contextUpdates.postValue(context);
    }

    @Override
    public final void onRefresh() {
        // Names are re-read from the current configuration onto the own pin and reposted only when
        // both pin and configuration exist; the active context is posted either way.
        MapPin pin = (MapPin) participantState.getValue();
        if (pin != null) {
            Configuration configuration = commonUseCase.configurationManager.getConfiguration();
            if (configuration != null) {
                Participant participant = pin.participant;
                participant.name = configuration.username;
                participant.firstName = configuration.firstname;
                participant.lastName = configuration.lastname;
                participantState.postValue(participantState.getValue());
            }
        }
        currentContextLive.postValue(getController().getContext());
    }

    @Override
    public final void onLoadingChanged(boolean z) {
    }

    @Override
    public final void onReady() {
        // Ready, clear, pin-change and pins-cleared callbacks all post the active context to
        // contextUpdates.
        contextUpdates.postValue(getController().getContext());
    }

    @Override
    public final void onClear() {
        contextUpdates.postValue(getController().getContext());
    }

    @Override
    public final void onPinsUpdated(Map map) {
        // Any pin update re-posts the active context's mode and detail flags through
        // refreshDetails.
        refreshDetails();
    }

    @Override
    public final void onError(int errorCode, String errorReason) {
        // The code and reason are wrapped into a ChatMessage for errorMessage observers.
        errorMessage.postValue(new ChatMessage(errorCode, errorReason));
    }

    @Override
    public final void onParticipantChanged(MapPin mapPin) {
        participantUpdates.postValue(mapPin);
    }

    @Override
    public final void onPinChanged(MapPin pin, boolean pulsate) {
        // pulsate becomes the talking flag of the user's own pin in participantState; with no pin,
        // the null value is posted again.
        MapPin state = (MapPin) participantState.getValue();
        if (state != null) {
            state.talking = pulsate;
        }
        participantState.postValue(participantState.getValue());
        contextUpdates.postValue(getController().getContext());
    }

    @Override
    public final void onPinsCleared() {
        contextUpdates.postValue(getController().getContext());
    }

    @Override
    public final void onUserStateChanged(boolean updateNumbers, int userId, Boolean isLocationEnabled) {
        // Only the TX call context reacts; in any other context, such as ALL_CONTACTS, a user
        // state change is ignored.
        if (getController().getContext() != MapContextEnum.CURRENT_SELECTED_TX_CALL) {
            return;
        }

        // leaving the call context: go back to the previous context unless capability 23 is present
        MapPin pin = (MapPin) participantState.getValue();
        if (pin != null) {
            pin.talking = false;
        }
        participantState.postValue(participantState.getValue());
        // The controller is told of the call context again before any switch away from it.
        getController().onContextChanged(getController().getContext());
        if (!commonUseCase.hasCapability(23)) {
            MapStateHolder holder = getController();
            MapContextEnum context = this.previousContext;
            holder.onContextSelected(context);
            return;
        }

        // With capability 23 the map stays in the call context: the context is posted again and
        // the call border is removed.
        this.currentContextLive.postValue(this.getController().getContext());
        this.borderState.postValue(MapViewModel$Listener$BorderStateEnum.NONE);
    }

    @Override
    public final void onUidPinToggled(int i, boolean z) {
        // Same handling as a user state change, with updateNumbers false and location reported as
        // disabled.
        onUserStateChanged(false, i, Boolean.FALSE);
    }

    @Override
    public final void onLocationUpdated(LocationInfo locationInfo, LocationUseCase$Listener$TrackMeButtonStateEnum trackMeButtonState) {
        // Location updates, failures and clearing each launch a coroutine on the main dispatcher
        // and hand over to the matching Kotlin function together with this view model.
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, continuation) -> MapViewModelOnTrackingLocationKt.onTrackingLocation(this, locationInfo, trackMeButtonState, continuation));
    }

    @Override
    public final void onFailure(LocationUseCase$Listener$Failure failure) {
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> MapViewModelOnTrackingFailureKt.onTrackingFailure(this, failure, continuation));
    }

    @Override
    public final void onLocationCleared() {
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> MapViewModelOnTrackingReconnectedKt.onTrackingReconnected(this, continuation));
    }

    @Override
    public final void onServiceBound(ActiveCall activeCall) {
        // Trace: from ALL_CONTACTS without capability 23, ALL_CONTACTS is saved in
        // previousContext, closed and posted to contextSwitched, then the call context is selected
        // with border CALL; with capability 23, newContext becomes null and nothing else happens;
        // when already in the call context, it is selected again and the border reposted.
        MapContextEnum currentContext = getController().getContext();
        MapContextEnum newContext = MapContextEnum.CURRENT_SELECTED_TX_CALL;
        if (currentContext != newContext) {
            if (!commonUseCase.hasCapability(23)) {
                MapContextEnum currentContext2 = getController().getContext();
                previousContext = currentContext2;
                MapUseCase.onContextClosed(currentContext2);
                contextSwitched.postValue(currentContext2);
            } else {
                newContext = null;
            }
        }
        if (newContext != null) {
            // The own pin stops talking before the call context takes over.
            MapPin pState = (MapPin) participantState.getValue();
            if (pState != null) {
                pState.talking = false;
            }
            participantState.postValue(participantState.getValue());
            getController().onContextSelected(newContext);
            borderState.postValue(MapViewModel$Listener$BorderStateEnum.CALL);
        }
    }

    @Override
    public final void onDetached() {
        // Detaching posts the active context to contextRefresh.
        contextRefresh.postValue(this.getController().getContext());
    }

    @Override
    public final void onCleared() {
        // ViewModel.onCleared runs when the owner is finished; this releases the fragment and
        // removes the controller and presenter from the use cases they were given to in the
        // constructor.
        mapFragment = null;
        mapUseCase.mapView = null;
        mapUseCase.presenter = null;
        locationUseCase.listener = null;
    }

    /** The map state the fragment's actions read and set: the state holder (controller) as a MapState. */
    public final app.map.state.MapState getMapState() {
        return new app.map.state.MapState(this.controller);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // Each call creates a new SupervisorJob, so every launch from this scope gets its own
        // parent job, combined with the main dispatcher.
        CoroutineContext job = SupervisorKt.SupervisorJob(null);
        return job.plus(Dispatchers.getMain());
    }

    /**
     * Copies the active context's mode and detail flags into the existing ConfigChange and reposts
     * that same object; details are cleared first, so keys absent from the view state disappear.
     * If mapDetails has no value, nothing is copied and null is posted again.
     */
    public final void refreshDetails() {
        ConfigChange change = (ConfigChange) mapDetails.getValue();
        if (change != null) {
            MapViewState config = getController().getContext()
                    .getContext().view;
            MapView$Mode mode = config.mode;
            change.mode = mode;
            Map details = change.details;
            details.clear();
            details.putAll(config.details);
        }
        mapDetails.postValue(mapDetails.getValue());
    }

    public final MapStateHolder getController() {
        return this.controller;
    }

    /** The map of a context is ready: its display (mode, traffic, 3D) is posted again for it. */
    public final void onMapReady() {
        refreshDetails();
    }

    /** What the map buttons report to: the controller (MapStateHolder's button handlers). */
    public final MapStateHolder mapListener() {
        return this.controller;
    }
}
