/*
 * Bundles several map-screen updates into one callable, with the kind fixed at construction
 * choosing which runs against the held MapFragment. Kind 0 recomputes the geo, show-all and
 * track-me button states from the visible region and the current context's pins. Kind 1 hides the
 * self pin and the pins of every map context, and kind 2 only calls the cluster controller. Any
 * other kind adds or repositions the self pin marker. The fragment's view model and cluster
 * controller are reread at each use and throw UninitializedPropertyAccessException if not yet
 * assigned.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.location.Location;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.googlemap.domain.LocationUseCase$Listener$TrackMeButtonStateEnum;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;
import com.milalia.eptt.android.googlemap.domain.MapPin;
import com.milalia.eptt.android.googlemap.domain.TrackingStateHolder;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel$Listener$GeoButtonStateEnum;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel$Listener$ShowAllButtonStateEnum;

import app.core.types.UnitObject;
import com.google.android.gms.maps.GoogleMap;
import app.injection.TextHelpers;
import app.map.PinClusterRenderer;
import app.map.state.MapState;
import app.map2.MapUtils;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.BitmapDescriptor;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapFragmentAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MapFragment fragment;

    public MapFragmentAction(MapFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Refreshes the geo, show-all and track-me button states for the visible map region.
                MapFragment fragment = this.fragment;
                MapViewModel viewModel = fragment.mapViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapViewModel");
                    throw null;
                }
                // The current geo state is captured first because the write-back below depends on
                // it.
                MapViewModel$Listener$GeoButtonStateEnum currentGeoState =
                        (MapViewModel$Listener$GeoButtonStateEnum) viewModel.geoButtonState.getValue();
                GoogleMap googleMap = fragment.googleMap;
                viewModel = fragment.mapViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapViewModel");
                    throw null;
                }
                MapContextEnum mapContext = viewModel.getMapState().getContext();
                viewModel = fragment.mapViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapViewModel");
                    throw null;
                }
                Map pins = viewModel.getMapState().getContext().getContext().pins;
                VisibleRegion visibleRegion;
                LatLngBounds latLngBounds;
                // With no map or no visible region, the bounds stay null, and both the geo and
                // show-all checks then keep DISABLED.
                if (googleMap != null && (visibleRegion = googleMap.getProjection().getVisibleRegion()) != null) {
                    latLngBounds = visibleRegion.latLngBounds;
                } else {
                    latLngBounds = null;
                }
                // The state stays DISABLED unless the context is ALL_CONTACTS or CONTACTS and at
                // least one pin with a valid, convertible location lies inside the bounds. The
                // first such pin ends the scan.
                MapViewModel$Listener$GeoButtonStateEnum geoState = MapViewModel$Listener$GeoButtonStateEnum.DISABLED;
                if ((mapContext == MapContextEnum.ALL_CONTACTS || mapContext == MapContextEnum.CONTACTS)
                        && latLngBounds != null && pins != null) {
                    Iterator iterator = pins.entrySet().iterator();
                    while (iterator.hasNext()) {
                        MapPin pin = (MapPin) ((Map.Entry) iterator.next()).getValue();
                        LatLng latLng = MapUtils.toLatLng(pin.alocation);
                        if (pin.hasValidLocation() && latLng != null && latLngBounds.contains(latLng)) {
                            geoState = MapViewModel$Listener$GeoButtonStateEnum.NORMAL;
                            break;
                        }
                    }
                }
                // DISABLED is always written, but NORMAL is written only over a current DISABLED,
                // so it never replaces another state already set. For example, with the current
                // state DISABLED and one contact in view, NORMAL is stored; with any other current
                // state, that state is kept.
                if (geoState == MapViewModel$Listener$GeoButtonStateEnum.NORMAL
                        && currentGeoState == MapViewModel$Listener$GeoButtonStateEnum.DISABLED
                        || geoState == MapViewModel$Listener$GeoButtonStateEnum.DISABLED) {
                    viewModel = fragment.mapViewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mapViewModel");
                        throw null;
                    }
                    viewModel.getMapState().setGeoButtonState(geoState);
                }
                viewModel = fragment.mapViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapViewModel");
                    throw null;
                }
                MapState mapState = viewModel.getMapState();
                GoogleMap currentMap = fragment.googleMap;
                viewModel = fragment.mapViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapViewModel");
                    throw null;
                }
                MapContextEnum currentContext = viewModel.getMapState().getContext();
                viewModel = fragment.mapViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapViewModel");
                    throw null;
                }
                Map contextPins = viewModel.getMapState().getContext().getContext().pins;
                // The state becomes SHOW_ALL once any valid pin lies outside the bounds, and the
                // scan continues. In the CURRENT_SELECTED_TX_CALL context, a talking pin outside
                // the view stops it with SHOW_ALL_TALKER. So a silent outside pin A and a talking
                // outside pin B give SHOW_ALL_TALKER in whichever order the map yields them.
                MapViewModel$Listener$ShowAllButtonStateEnum showAllState = MapViewModel$Listener$ShowAllButtonStateEnum.DISABLED;
                VisibleRegion currentRegion;
                LatLngBounds currentBounds;
                if (currentMap != null && (currentRegion = currentMap.getProjection().getVisibleRegion()) != null) {
                    currentBounds = currentRegion.latLngBounds;
                } else {
                    currentBounds = null;
                }
                if (currentBounds != null && currentContext != null && contextPins != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) contextPins.entrySet()) {
                        MapPin pin = (MapPin) entry.getValue();
                        LatLng latLng = MapUtils.toLatLng(pin.alocation);
                        if (pin.hasValidLocation() && latLng != null && !currentBounds.contains(latLng)) {
                            if (currentContext == MapContextEnum.CURRENT_SELECTED_TX_CALL && pin.talking) {
                                showAllState = MapViewModel$Listener$ShowAllButtonStateEnum.SHOW_ALL_TALKER;
                                break;
                            }
                            showAllState = MapViewModel$Listener$ShowAllButtonStateEnum.SHOW_ALL;
                        }
                    }
                }
                // Unlike the geo state, the show-all state is written every time.
                mapState.setShowAllState(showAllState);
                viewModel = fragment.mapViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapViewModel");
                    throw null;
                }
                Object trackMeState = viewModel.trackMeState.getValue();
                LocationUseCase$Listener$TrackMeButtonStateEnum normalTrackMe = LocationUseCase$Listener$TrackMeButtonStateEnum.NORMAL;
                // Tracking is revisited only while the track-me button is in a state other than
                // NORMAL.
                if (trackMeState != normalTrackMe) {
                    CameraPosition cameraPosition = fragment.lastCameraPosition;
                    boolean movedAway;
                    if (cameraPosition != null) {
                        TrackingStateHolder trackingUseCase = fragment.getTrackingUseCase();
                        LatLng target = cameraPosition.target;
                        Intrinsics.checkNotNullExpressionValue(target, "target");
                        movedAway = trackingUseCase.hasMovedBeyondThreshold(target);
                    } else {
                        // Without a last camera position, the camera counts as not having moved.
                        movedAway = false;
                    }
                    // Moving the camera past the tracking threshold cancels tracking: the tracker
                    // is reset and the button goes back to NORMAL. Otherwise, while tracking is
                    // still starting, the last camera target is passed to startTracking.
                    if (movedAway) {
                        fragment.getTrackingUseCase().reset();
                        viewModel = fragment.mapViewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mapViewModel");
                            throw null;
                        }
                        viewModel.getMapState().setTrackMeState(normalTrackMe);
                    } else if (fragment.getTrackingUseCase().isStarting()) {
                        CameraPosition lastPosition = fragment.lastCameraPosition;
                        if (lastPosition != null) {
                            TrackingStateHolder trackingUseCase = fragment.getTrackingUseCase();
                            LatLng target = lastPosition.target;
                            Intrinsics.checkNotNullExpressionValue(target, "target");
                            trackingUseCase.startTracking(target);
                        }
                    }
                }
                return UnitObject.INSTANCE;
            }
            case 1: {
                MapFragment fragment = this.fragment;
                MapViewModel viewModel = fragment.mapViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapViewModel");
                    throw null;
                }
                // The self pin comes from the view model's participant state and is hidden first.
                // Then the pins of every context in MapContextEnum's entries are hidden, and the
                // cluster controller is called last.
                MapPin self = viewModel.participantState.getValue();
                if (self != null) {
                    MapFragment.hideSelfPin(self);
                }
                Iterator iterator = MapContextEnum.getEntries().iterator();
                while (iterator.hasNext()) {
                    Collection pins = ((MapContextEnum) iterator.next()).getContext().pins.values();
                    Intrinsics.checkNotNullExpressionValue(pins, "<get-values>(...)");
                    fragment.hidePins(pins);
                }
                android.support.v4.media.session.s_2 clusterManagerController = fragment.clusterManagerController;
                if (clusterManagerController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clusterManagerController");
                    throw null;
                }
                clusterManagerController.A();
                return UnitObject.INSTANCE;
            }
            case 2: {
                // Only calls the cluster controller, without hiding any pins first.
                android.support.v4.media.session.s_2 clusterManagerController = this.fragment.clusterManagerController;
                if (clusterManagerController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clusterManagerController");
                    throw null;
                }
                clusterManagerController.A();
                return UnitObject.INSTANCE;
            }
            default: {
                // Adds or updates the self pin marker on the map.
                MapFragment fragment = this.fragment;
                MapViewModel viewModel = fragment.mapViewModel;
                Marker addedMarker = null;
                BitmapDescriptor noIcon = null;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapViewModel");
                    throw null;
                }
                MapPin self = viewModel.participantState.getValue();
                if (self != null) {
                    // With no valid location, nothing is added or moved, yet the visibility step
                    // below still runs and hides an existing marker.
                    if (self.hasValidLocation()) {
                        Marker marker = self.marker;
                        float raisedLayer = 4.0F;
                        float layer = 0.0F;
                        // A new marker is created only when both a location and the GoogleMap
                        // exist; otherwise self.marker stays null. The add is logged either way.
                        if (marker == null) {
                            Location location = self.alocation;
                            if (location != null) {
                                GoogleMap googleMap = fragment.googleMap;
                                if (googleMap != null) {
                                    MarkerOptions options = new MarkerOptions();
                                    options.flat(false);
                                    options.position(new LatLng(location.getLatitude(), location.getLongitude()));
                                    PinClusterRenderer renderer = fragment.cameraState;
                                    // The icon comes from the renderer held in cameraState, or is
                                    // null when there is no renderer.
                                    options.icon(renderer != null ? renderer.getUserIcon(self) : noIcon);
                                    PinClusterRenderer currentRenderer = fragment.cameraState;
                                    if (currentRenderer != null) {
                                        // The z-index is 4, drawing the pin above markers with a
                                        // lower z-index, only when the renderer's context is
                                        // CURRENT_SELECTED_TX_CALL and the self pin is talking.
                                        // Every other case gives 0, including a missing renderer;
                                        // for example, a talking self pin in the ALL_CONTACTS
                                        // context gets 0.
                                        if (currentRenderer.mapContext != MapContextEnum.CURRENT_SELECTED_TX_CALL || !self.talking) {
                                            boolean isEmergency = self.participant.isEmergency;
                                            raisedLayer = 0.0F;
                                        }
                                        layer = raisedLayer;
                                    }
                                    options.zIndex(layer);
                                    addedMarker = googleMap.addMarker(options);
                                }
                            }
                            self.marker = addedMarker;
                            TextHelpers.logWarnString("addSelfPin ", self.participant.name, "MF");
                        } else {
                            Location location = self.alocation;
                            if (location != null) {
                                // The existing marker is reused: after reset it gets the new
                                // position, the icon and the same 4-or-0 z-index rule as a new
                                // marker.
                                marker.reset();
                                marker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
                                PinClusterRenderer renderer = fragment.cameraState;
                                marker.setIcon(renderer != null ? renderer.getUserIcon(self) : noIcon);
                                PinClusterRenderer currentRenderer = fragment.cameraState;
                                if (currentRenderer != null) {
                                    if (currentRenderer.mapContext != MapContextEnum.CURRENT_SELECTED_TX_CALL || !self.talking) {
                                        boolean isEmergency = self.participant.isEmergency;
                                        raisedLayer = 0.0F;
                                    }
                                    layer = raisedLayer;
                                }
                                marker.setZIndex(layer);
                            }
                        }
                    }
                    // Visibility follows hasValidLocation on every run, so a marker whose pin
                    // loses its location is hidden, not removed.
                    Marker selfMarker = self.marker;
                    if (selfMarker != null) {
                        selfMarker.setVisible(self.hasValidLocation());
                    }
                }
                return UnitObject.INSTANCE;
            }
        }
    }
}
