/*
 * Manages the single map fragment kept in MapFragment.instance and the shared icon caches its map
 * draws with. getInstance tears down any previous fragment before creating a fresh one: it
 * detaches that fragment's view-model observers, pauses it, then stops it. initMapIcons fills the
 * static pin, talking-pin, selected-pin, cluster and border caches once, and only after initMapSdk
 * reports that the Maps SDK started. pauseMap and stopMap act on the fragment's GoogleMap, cluster
 * manager and view-model controller. pauseMap always ends by clearing the fragment's map flags and
 * its map reference.
 */
package com.milalia.eptt.android.fragment;

import app.dispatch.FunctionObserver;


import listener.PreferenceActionListener;

import app.ui.MapFragmentAction;
import app.ui.MapFragmentCallback;
import app.ui.MapFragmentCallback2;

import app.map.PinClusterRenderer;
import app.map2.MapUtils;
import app.util.StringUtils;
import androidx.appcompat.content.res.AppCompatResources;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import app.map2.MapController;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.collections.MarkerManager;
import app.callbacks.Consumer2;

import android.content.Context;
import android.support.v4.media.session.s_2;

import androidx.lifecycle.LiveData;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.MapsInitializer.Renderer;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel$Listener$BorderStateEnum;
import com.milalia.eptt.android.orientation.WakeLockEnum;
import com.milalia.eptt.jcommon.Debugger;

import java.util.HashMap;

/**
 * All members are static and act either on the fragment passed in or on static state of
 * MapFragment and PinClusterRenderer, so the helper keeps no state of its own.
 */
public class MapFragmentHelper {

    /**
     * Releases the previous map fragment, if any, and creates a new one.
     */
    public static MapFragment getInstance() {
        Debugger.v("MF", "instance get was " + MapFragment.instance);

        MapFragment f;
        // The first call finds no instance and skips the teardown. Later calls release the old
        // fragment even if it is still showing, since the field is overwritten right after.
        if ((f = MapFragment.instance) != null) {
            releaseMapViewModel(f);
            pauseMap(f);
            stopMap(f);
        }

        // Every call returns a new fragment; a fragment is never reused.
        MapFragment.instance = new MapFragment();
        Debugger.v("MF", "instance get create " + MapFragment.instance);
        return MapFragment.instance;
    }

    /**
     * Caches the pin, cluster and border icons on first use, once the map SDK is initialized.
     * @param context
     */
    public static final void initMapIcons(Context context) {
        // An empty border map means the icons are not loaded yet. The border map is filled last,
        // so a call that fails the SDK check leaves it empty and the next call tries again.
        HashMap borderDrawables = MapFragment.borderDrawables;
        if (borderDrawables.isEmpty() && MapFragmentHelper.initMapSdk(context)) {
            HashMap clusterIcons = PinClusterRenderer.sClusterIcons;
            // The pin caches and the cluster cache are checked separately: if cluster icons
            // already exist, the three pin maps are left as they are and only the border drawables
            // are loaded.
            if (clusterIcons.isEmpty()) {
                HashMap pinIcons = PinClusterRenderer.sPinIcons;
                // Java evaluates the nested putIcon calls from the innermost outward. The
                // innermost call gets the literals 0 and 1; each outer call receives the inner
                // call's result as its fourth argument and the next literal (2, 3, and so on to 8,
                // then 4097) as its fifth. The outermost result becomes the key of the final put.
                pinIcons.put(StringUtils.putIcon(context, 2131231196, pinIcons,
                        StringUtils.putIcon(context, 2131231196, pinIcons,
                        StringUtils.putIcon(context, 2131231195, pinIcons,
                        StringUtils.putIcon(context, 2131231196, pinIcons,
                        StringUtils.putIcon(context, 2131231196, pinIcons,
                        StringUtils.putIcon(context, 2131231196, pinIcons,
                        StringUtils.putIcon(context, 2131231196, pinIcons,
                        StringUtils.putIcon(context, 2131231195, pinIcons,
                        StringUtils.putIcon(context, 2131231196, pinIcons, 0, 1), 2), 3), 4), 5),
                        6), 7), 8), 4097), MapUtils.createBitmapDescriptor(context, 2131231197));

                HashMap talkingPinIcons = PinClusterRenderer.sTalkingPinIcons;
                // Built with the same nesting and the same literal sequence as the normal pins (0
                // to 8, then 4097), but from the talking-pin resources and into the talking-pin
                // map.
                talkingPinIcons.put(StringUtils.putIcon(context, 2131231193, talkingPinIcons,
                        StringUtils.putIcon(context, 2131231193, talkingPinIcons,
                        StringUtils.putIcon(context, 2131231192, talkingPinIcons,
                        StringUtils.putIcon(context, 2131231193, talkingPinIcons,
                        StringUtils.putIcon(context, 2131231193, talkingPinIcons,
                        StringUtils.putIcon(context, 2131231193, talkingPinIcons,
                        StringUtils.putIcon(context, 2131231193, talkingPinIcons,
                        StringUtils.putIcon(context, 2131231192, talkingPinIcons,
                        StringUtils.putIcon(context, 2131231193, talkingPinIcons, 0, 1), 2), 3), 4), 5),
                        6), 7), 8), 4097), MapUtils.createBitmapDescriptor(context, 2131231194));

                HashMap selectedPinIcons = PinClusterRenderer.sSelectedPinIcons;
                // Same nesting with a different literal order: the innermost call takes 1 and 2,
                // then the outer calls add 4097, 4098, 0, 3 through 12, 12 and 6, and the
                // outermost result keys the final descriptor.
                selectedPinIcons.put(StringUtils.putIcon(context, 2131231195, selectedPinIcons,
                        StringUtils.putIcon(context, 2131231195, selectedPinIcons,
                        StringUtils.putIcon(context, 2131231195, selectedPinIcons,
                        StringUtils.putIcon(context, 2131231195, selectedPinIcons,
                        StringUtils.putIcon(context, 2131231195, selectedPinIcons,
                        StringUtils.putIcon(context, 2131231195, selectedPinIcons,
                        StringUtils.putIcon(context, 2131231195, selectedPinIcons,
                        StringUtils.putIcon(context, 2131231195, selectedPinIcons,
                        StringUtils.putIcon(context, 2131231195, selectedPinIcons,
                        StringUtils.putIcon(context, 2131231195, selectedPinIcons,
                        StringUtils.putIcon(context, 2131231195, selectedPinIcons,
                        StringUtils.putIcon(context, 2131231195, selectedPinIcons,
                        StringUtils.putIcon(context, 2131231196, selectedPinIcons,
                        StringUtils.putIcon(context, 2131231197, selectedPinIcons,
                        StringUtils.putIcon(context, 2131231195, selectedPinIcons,
                        StringUtils.putIcon(context, 2131231195, selectedPinIcons, 1, 2), 4097), 4098), 0),
                        3), 4), 5), 6), 7), 8), 9), 10), 11), 12), 12), 6),
                        MapUtils.createBitmapDescriptor(context, 2131231196));

                // Cluster icons use the fixed keys 4096 and 4097 and are stored after the pin
                // maps. In this method's order, a non-empty cluster map therefore means the pin
                // maps were filled before it.
                clusterIcons.put(4096, MapUtils.createBitmapDescriptor(context, 2131231198));
                clusterIcons.put(4097, MapUtils.createBitmapDescriptor(context, 2131231199));
            }

            // One drawable for each border state CALL, TALKING and NONE. Filling this map is what
            // makes later calls skip the whole method body.
            borderDrawables.put(
                    MapViewModel$Listener$BorderStateEnum.CALL,
                    AppCompatResources.getDrawable(context, 2131230913));
            borderDrawables.put(
                    MapViewModel$Listener$BorderStateEnum.TALKING,
                    AppCompatResources.getDrawable(context, 2131231384));
            borderDrawables.put(
                    MapViewModel$Listener$BorderStateEnum.NONE,
                    AppCompatResources.getDrawable(context, 2131231274));
        }
    }

    /**
     * Initializes the Google Maps SDK with the latest renderer.
     *
     * @param context - used for the SDK and the Play services check
     * @return true if the SDK reported success
     */
    public static boolean initMapSdk(Context context) {
        // Starts at -1 so that if initialize throws, rc stays non-zero, the catch log shows -1 and
        // the method returns false.
        int rc = -1;
        try {
            // The SDK may throw this exception without declaring it.
            if (false) {
                throw (GooglePlayServicesNotAvailableException) null;
            }
            // A result code of 0 means success. Any other code is logged and reported as failure,
            // with no retry here.
            rc = MapsInitializer.initialize(context, Renderer.LATEST, new PreferenceActionListener(5));
            if (rc != 0) {
                Debugger.w("MF", "Fail initAndroidMapSdk rc=" + rc);
            }
        } catch (GooglePlayServicesNotAvailableException e) {
            // Asks Play services for its availability status against the client library's required
            // version, only so that the status can be added to the log.
            int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            Debugger.w("MF", "Fail initAndroidMapSdk: rc=" + rc + " " + e + " errorCode=" + errorCode);
        }

        return rc == 0;
    }

    /**
     * Removes the fragment's observers from the map view model and the main view model.
     *
     * @param f - fragment with view
     */
    public static void releaseMapViewModel(MapFragment f) {
        // A null fragment is ignored, and a fragment whose map view model was never set gets only
        // the log line.
        if (f != null) {
            Debugger.i(
                    "MF",
                    "releaseMapViewModel f=" + f + " mvm=" + (f.mapViewModel != null)
                            + " cvm=" + new MapFragment$Companion$releaseMapViewModel$1$1(f, MapFragment.class,
                            "callViewModel", "getCallViewModel()Lcom/milalia/eptt/android/viewmodel/CallViewModel;", 0));

            if (f.mapViewModel != null) {
                // Clears the view model's reference back to the fragment before any observer is
                // detached.
                f.mapViewModel.mapFragment = null;
                // Each LiveData of the map view model is paired with its own handler code on
                // MapFragmentCallback or MapFragmentCallback2, wrapped in a FunctionObserver with
                // code 22, and that wrapper is what removeObserver is asked to remove.
                // LiveData.removeObserver must run on the main thread and does nothing for an
                // observer it does not hold.
                LiveData _liveData = f.mapViewModel.contextSelected;
                Consumer2 _callback = new MapFragmentCallback(f, 28);
                _liveData.removeObserver(new FunctionObserver(22, _callback));
                _liveData = f.mapViewModel.selectedContextLive;
                _callback = new MapFragmentCallback(f, 19);
                _liveData.removeObserver(new FunctionObserver(22, _callback));
                _liveData = f.mapViewModel.currentContextLive;
                _callback = new MapFragmentCallback(f, 20);
                _liveData.removeObserver(new FunctionObserver(22, _callback));
                _liveData = f.mapViewModel.zoomLevelLive;
                _callback = new MapFragmentCallback(f, 21);
                _liveData.removeObserver(new FunctionObserver(22, _callback));
                _liveData = f.mapViewModel.contextRefresh;
                _callback = new MapFragmentCallback(f, 22);
                _liveData.removeObserver(new FunctionObserver(22, _callback));
                _liveData = f.mapViewModel.contextSwitched;
                _callback = new MapFragmentCallback(f, 23);
                _liveData.removeObserver(new FunctionObserver(22, _callback));
                _liveData = f.mapViewModel.showContextMenu;
                _callback = new MapFragmentCallback(f, 24);
                _liveData.removeObserver(new FunctionObserver(22, _callback));
                _liveData = f.mapViewModel.errorMessage;
                _callback = new MapFragmentCallback(f, 25);
                _liveData.removeObserver(new FunctionObserver(22, _callback));
                _liveData = f.mapViewModel.trafficEnabled;
                _callback = new MapFragmentCallback(f, 26);
                _liveData.removeObserver(new FunctionObserver(22, _callback));
                _liveData = f.mapViewModel.threeDEnabled;
                _callback = new MapFragmentCallback(f, 27);
                _liveData.removeObserver(new FunctionObserver(22, _callback));
                _liveData = f.mapViewModel.mapDetails;
                _callback = new MapFragmentCallback(f, 29);
                _liveData.removeObserver(new FunctionObserver(22, _callback));
                _liveData = f.mapViewModel.pinBar;
                _callback = new MapFragmentCallback2(f, 0);
                _liveData.removeObserver(new FunctionObserver(22, _callback));
                _liveData = f.mapViewModel.geoButtonState;
                _callback = new MapFragmentCallback2(f, 1);
                _liveData.removeObserver(new FunctionObserver(22, _callback));
                _liveData = f.mapViewModel.contextUpdates;
                _callback = new MapFragmentCallback2(f, 2);
                _liveData.removeObserver(new FunctionObserver(22, _callback));
                _liveData = f.mapViewModel.trackMeState;
                _callback = new MapFragmentCallback2(f, 3);
                _liveData.removeObserver(new FunctionObserver(22, _callback));
                _liveData = f.mapViewModel.participantUpdates;
                _callback = new MapFragmentCallback2(f, 4);
                _liveData.removeObserver(new FunctionObserver(22, _callback));
                _liveData = f.mapViewModel.borderState;
                _callback = new MapFragmentCallback2(f, 5);
                _liveData.removeObserver(new FunctionObserver(22, _callback));
                // The main view model's view-state observer is detached here too, but only when
                // the map view model exists, because the whole block depends on it.
                _liveData = f.getMainViewModel().viewStateLive;
                _callback = new MapFragmentCallback(f, 18);
                _liveData.removeObserver(new FunctionObserver(22, _callback));
            }
        }
    }

    /**
     * Clears the listeners held by the map and the cluster manager.
     *
     * @param f - fragment with view
     */
    public static void stopMap(MapFragment f) {
        Debugger.i("MF", "stopMap f=" + f);
        // Precondition: f must not be null. When the fragment has no map, only the log lines run.
        com.google.android.gms.maps.GoogleMap map = f.googleMap;

        if (map != null) {
            // The map click listener is cleared whenever a map exists, even without a cluster
            // manager.
            map.setOnMapClickListener(null);

            if (f.clusterManager != null) {
                Debugger.i("MF", "stopMap clusterManager");
                ClusterManager _clusterManager = f.clusterManager;

                // The saved camera state and the camera, marker and info window listeners are
                // reset only when a cluster manager exists.
                f.cameraState = null;
                map.setOnCameraIdleListener(null);
                map.setOnMarkerClickListener(null);
                map.setOnInfoWindowClickListener(null);
                map.setOnInfoWindowLongClickListener(null);

                _clusterManager.setOnClusterClickListener(null);
                _clusterManager.setOnClusterInfoWindowClickListener(null);
                MarkerManager.Collection clusterMarkers = _clusterManager.getClusterMarkerCollection();
                // Each marker collection is null-checked before its info window adapter is
                // cleared.
                if (clusterMarkers != null) {
                    clusterMarkers.setInfoWindowAdapter(null);
                }
                _clusterManager.setOnClusterItemClickListener(null);
                _clusterManager.setOnClusterItemInfoWindowClickListener(null);
                MarkerManager.Collection markers = _clusterManager.getMarkerCollection();
                if (markers != null) {
                    markers.setInfoWindowAdapter(null);
                }
            }

            if (f.clusterManagerController != null) {
                Debugger.i("MF", "stopMap clusterManagerController");
                s_2 _clusterManagerController = f.clusterManagerController;
                // Called only when a map is present and the controller is set.
                _clusterManagerController.A();
            }
        }

        Debugger.i("MF", "stopMap done");
    }

    /**
     * Pauses map updates and resets the fragment's map state.
     */
    public static synchronized void pauseMap(MapFragment f) {
        // static synchronized locks on the MapFragmentHelper class, so pauseMap calls run one at a
        // time across all fragments. A null fragment is ignored.
        if (f != null) {
            com.google.android.gms.maps.GoogleMap map = f.googleMap;
            Debugger.i(
                    "MF",
                    "pauseMap isVisible=" + f.isVisible() + " map=" + map
                            + " mapShown=" + f.mapShown + " mapLoaded=" + f.mapLoaded
                            + " redraw=" + f.redrawPending + " f=" + f);

            if (f.mapViewModel != null) {
                // Screen unlock, controller pause and the stop of location updates happen only
                // when a map view model exists; otherwise only the flag resets below run.
                f.getOrientationManager().unlockScreen(false, WakeLockEnum.MAP);
                f.mapViewModel.getController().pause();
                f.mapViewModel.getController().stopLocationUpdates();

                // The camera state is saved and the draw action is issued before googleMap is
                // cleared at the end of the method.
                f.updateCameraState();
                f.drawOnMap(new MapFragmentAction(f, 1), true);
            }

            // These resets run for every non-null fragment. Afterwards the fragment holds no map,
            // is neither loaded nor shown, and has no pending context change or redraw.
            f.contextChangePending = false;
            f.mapLoaded = false;
            f.mapShown = false;
            f.redrawPending = false;
            f.googleMap = null;
        }
    }

}
