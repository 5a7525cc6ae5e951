/*
 * Shows a Google map in a child SupportMapFragment and draws the pins of the current map context
 * on it through a cluster manager. Setup takes several steps: onViewCreated gets the
 * activity-scoped view models and adds the child fragment, resumeMap checks Play services and
 * requests the map, and onMapReady wires clustering and sets googleMap last. Draw requests pass
 * through drawOnMap, which runs them under the context's lock when canDrawOnMap holds and
 * otherwise sets redrawPending, so onMapLoaded or a later resume redraws through redrawOnMap. The
 * flags mapShown, mapLoaded and redrawPending form the shared state, and most of the methods that
 * change them are synchronized on the fragment.
 */
package com.milalia.eptt.android.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.support.v4.media.session.s_2
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import n0.f_2 as BindingBase
import app.binding.RelativePanelBinding
import app.call.originate.MapContactCallOriginator
import com.google.maps.android.clustering.ClusterManager
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.milalia.eptt.android.R
import com.milalia.eptt.android.di.base.BaseFragment
import com.milalia.eptt.android.googlemap.domain.LocationUseCase
import com.milalia.eptt.android.googlemap.domain.MapContextEnum
import com.milalia.eptt.android.googlemap.domain.MapPin
import com.milalia.eptt.android.googlemap.domain.`MapView$Details`
import com.milalia.eptt.android.googlemap.domain.`MapView$Mode`
import com.milalia.eptt.android.googlemap.domain.TrackingStateHolder
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel
import com.milalia.eptt.android.googlemap.viewmodel.`MapViewModel$Listener$BorderStateEnum` as BorderStateEnum
import com.milalia.eptt.android.googlemap.domain.`LocationUseCase$Listener$TrackMeButtonStateEnum` as TrackMeButtonStateEnum
import com.milalia.eptt.android.gps.location.LocationUpdatesController
import com.milalia.eptt.android.orientation.OrientationManager
import com.milalia.eptt.android.permissions.PermissionStateEnum
import com.milalia.eptt.android.util.ext.FragmentExtKt.hasLocationPermission
import app.core.EventLogger
import com.milalia.eptt.jcommon.Debugger
import androidx.appcompat.content.res.AppCompatResources
import kotlinx.coroutines.launch
import app.dispatch.ActionDispatcher
import app.dispatch.ActionInvoker
import app.dispatch.FunctionObserver
import app.ui.DeferredAction
import app.ui.MapCancelListener
import app.ui.MapFragmentAction
import app.ui.MapFragmentCallback as MapFragmentObserver
import app.ui.MapEnumOrdinalMap as MapFragmentWhenMappings
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker as MapMarker
import app.map3.MapPinInfoAdapter
import app.map3.MapPinPresenter
import app.map.PinClusterRenderer
import com.google.android.gms.maps.GoogleMap.OnCameraIdleListener as CameraIdleListener
import com.google.android.gms.maps.CameraUpdateFactory as MapCameraUtils
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback as MapLoadedCallback
import com.google.android.gms.maps.OnMapReadyCallback as MapReadyCallback
import com.google.android.gms.maps.GoogleMap
import app.map.state.ConfigChange
import app.map.state.MapStateViewModel
import app.map2.MapLocationHolder
import app.map2.MapUtils
import permission.PermissionHelper
import com.google.android.gms.common.GoogleApiAvailability
import app.injection.ServiceBinder
import com.milalia.eptt.android.common.ui.ParticipantDisplay
import app.viewstate.MapViewState
import app.viewstate.ViewStateController
import java.util.Collections

/**
 * Fragment showing the Google map.
 */
class MapFragment : BaseFragment(MapViewState.instance), MapReadyCallback,
    MapLoadedCallback, CameraIdleListener {
    /**
     * Its currentState is compared with MapViewState.instance, the state this fragment is built
     * with. The result decides whether resumeMap may go on without location permission and whether
     * the no-pins toast may show.
     */
    lateinit var viewStateMng: ViewStateController

    /**
     * Set in onCreateView and unbound in onDestroyView. resumeMap and showContext use it, so they
     * must only run while the view exists.
     */
    lateinit var binding: RelativePanelBinding

    /**
     * Info window adapter for single pin markers, that is the manager's markerCollection. It is
     * created in onMapReady.
     */
    lateinit var pinRenderer: MapPinPresenter

    /**
     * Info window adapter for cluster markers, that is the manager's clusterMarkerCollection. It
     * is created in onMapReady.
     */
    lateinit var pinCache: MapPinInfoAdapter

    /**
     * Created in onMapReady before the camera-idle listener is registered, so onCameraIdle always
     * finds it set.
     */
    lateinit var clusterManager: ClusterManager<MapPin>

    /**
     * Built last in onMapReady from the manager and the renderer. getClusterMarkers and
     * showAllPinsOnScreen check ::clusterManagerController.isInitialized. addPin and hidePins do
     * not check it, so they need onMapReady to have run first.
     */
    lateinit var clusterManagerController: s_2

    /**
     * Activity-scoped and fetched in onViewCreated, so other fragments of the same activity get
     * the same instance. If the activity is null at that point, it stays uninitialized.
     */
    lateinit var mapViewModel: MapViewModel

    lateinit var sharedViewModel: MapStateViewModel

    /**
     * The child map fragment that initMap finds or creates. resumeMap calls getMapAsync on it
     * while googleMap is still null.
     */
    var mapFragment: SupportMapFragment? = null
    /**
     * Non-null only once onMapReady has finished its wiring. Together with mapShown, most drawing
     * paths use it as the test that the map is ready.
     */
    @JvmField
    var googleMap: GoogleMap? = null
    /**
     * The PinClusterRenderer installed in onMapReady. setContextData and updateZoomLevels push the
     * clustering factor, the context and the zoom limits into it.
     */
    @JvmField
    var cameraState: PinClusterRenderer? = null
    /**
     * A copy of the last idle camera position whose target was non-zero. updateCameraState hands
     * it to the controller.
     */
    @JvmField
    var lastCameraPosition: CameraPosition? = null

    /**
     * Set on the first onMapLoaded callback, or when resumeMap finds that the map already exists.
     */
    @JvmField
    var mapLoaded = false
    /**
     * Drawing needs this flag as well as googleMap. It is set at the same points as mapLoaded.
     */
    @JvmField
    var mapShown = false
    /**
     * Set when drawOnMap had to skip a draw. redrawOnMap clears it and redraws the whole current
     * context once mapShown is true.
     */
    @JvmField
    var redrawPending = false
    /**
     * Set by mapContextChanged when a new context could not be drawn at once, either because the
     * map is not shown or because canDrawOnMap failed.
     */
    @JvmField
    var contextChangePending = false
    /**
     * Limits the no-pins toast to one per resume or context change. resumeMap and
     * mapContextChanged set it, and showNoPinsMessage clears it when it shows the toast.
     */
    var pendingNoPinsMessage = false

    // map padding for onscreen elements, in pixels, set during resume
    var bottomPadding = 0
    /**
     * Only read by the fallback in showAllPinsOnScreen, which passes the map size explicitly.
     */
    var sidePadding = 0

    lateinit var mapContextHelper: MapLocationHolder

    /** The map's location source: the injected MapLocationHolder, fed by each tracking fix. */
    val mapLocationSource: MapLocationHolder
        get() = mapContextHelper

    lateinit var trackingUseCase: TrackingStateHolder

    lateinit var eventLogger: EventLogger

    /**
     * Given a back-reference to this fragment in initMap, and cleared in onDestroyView.
     */
    lateinit var originateCallMaps: MapContactCallOriginator

    /**
     * Returns true only when a bound service has a real location and Play services report as
     * installed. Otherwise it takes the last connection result code and consumes it by resetting
     * it to -1; with no code it uses 10. For codes 1, 2, 3 and 9 it shows the platform's
     * resolution dialog, whose result comes back in onActivityResult. Any other code goes straight
     * to the error dialog in onAndroidApiDialogCanceled. Example: with no bound service, rc is 10
     * and the error dialog appears.
     */
    fun checkGooglePlayServices(): Boolean {
        val ctx = context
        val service = if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null
        val installed: Boolean? = if (service != null && service.realLocation != null) {
            LocationUpdatesController.isGooglePlayServicesInstalled(ctx)
        } else {
            null
        }
        if (installed == true) {
            return true
        }
        var resultCode: Int? = null
        if (ServiceBinder.bound) {
            val boundService = ServiceBinder.service?.service?.chatManager
            if (boundService != null && boundService.realLocation != null) {
                // the last result code is consumed once
                val lastResult = LocationUpdatesController.connectionResultCode
                LocationUpdatesController.connectionResultCode = -1
                resultCode = lastResult
            }
        }
        val rc = resultCode ?: 10
        Debugger.w(TAG, "Fail isGooglePlayServicesInstalled rc=$rc")
        val checker = GoogleApiAvailability.getInstance()
        // only these result codes can be resolved by the user
        if (rc == 1 || rc == 2 || rc == 3 || rc == 9) {
            val hostActivity = activity
            if (hostActivity != null) {
                // 4096 is the request code that onActivityResult checks. The cancel listener is
                // built with this fragment and rc. The dialog is only shown while an activity is
                // attached.
                val dialog: Dialog? = checker.getErrorDialog(hostActivity, rc, 4096, MapCancelListener(this, rc))
                dialog?.show()
            }
        } else {
            onAndroidApiDialogCanceled(rc)
        }
        return false
    }

    override fun onStart() {
        Debugger.i(TAG, "onStart $this")
        super.onStart()
    }

    /**
     * Queued through drawOnMap with redraw set. If the map is not ready, the clear is not kept;
     * only redrawPending is set.
     */
    fun clearLocations(mapContext: MapContextEnum, hide: Boolean) {
        val size = mapContext.context.pins.size
        Debugger.i(TAG, "clearLocations mapContext=$mapContext hide=$hide size=$size")
        drawOnMap(DeferredAction(this, mapContext, hide, 0), true)
    }

    /**
     * Clears the companion's instance on every stop, after stopMap has run.
     */
    override fun onStop() {
        Debugger.i(TAG, "onStop $this")
        MapFragmentHelper.stopMap(this)
        Debugger.i(TAG, "stopMap instance=" + MapFragmentHelper.getInstance())
        Debugger.i(TAG, "instance set $instance -> null")
        instance = null
        super.onStop()
    }

    @Synchronized
    fun drawOnMap(action: () -> Any?, redraw: Boolean) {
        if (canDrawOnMap()) {
            mapViewModel.controller.getContext().context.runLocked(DeferredAction(action, redraw, this))
        } else {
            Debugger.i(
                TAG,
                "Skip drawOnMap isVisible=$isVisible map=$googleMap mapShown=$mapShown mapLoaded=$mapLoaded redraw=$redrawPending"
            )
            redrawPending = true
        }
    }

    /**
     * The view models are fetched before initMap and before the permission collector starts,
     * because later callbacks read mapViewModel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Debugger.i(TAG, "onViewCreated $this v=$view")
        val hostActivity = activity
        if (hostActivity != null) {
            mapViewModel = ViewModelProvider(hostActivity, viewModelFactory).get(MapViewModel::class.java)
            sharedViewModel = ViewModelProvider(hostActivity, viewModelFactory).get(MapStateViewModel::class.java)
        }
        initMap()
        collectLocationPermissions()
    }

    /**
     * Collects permission-state events only while the lifecycle is at least STARTED. Collection
     * stops on stop and starts again on start, and each event goes to an ActionDispatcher bound to
     * this fragment.
     */
    private fun collectLocationPermissions() {
        viewLifecycleOwner.lifecycleScope.launch {
            PermissionStateEnum.getListenerEventFlow()
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(ActionDispatcher(20, this@MapFragment))
        }
    }

    /**
     * Returns a new ArrayList copied from the cluster markers, so callers may change it without
     * touching the manager's collection. Before onMapReady it returns null.
     */
    fun getClusterMarkers(): ArrayList<MapMarker>? {
        return if (::clusterManagerController.isInitialized) {
            val manager = clusterManagerController.c as ClusterManager<MapPin>
            Collections.unmodifiableCollection(manager.clusterMarkerCollection.markers).toCollection(ArrayList())
        } else {
            null
        }
    }

    /**
     * The cluster and user counts only feed the log. Each pin is then handed to the controller one
     * at a time, which needs onMapReady to have initialized it.
     */
    fun hidePins(pins: Collection<MapPin>) {
        val size = pins.size
        val clusters = getClusterMarkers()
        val clusterCount = clusters?.size
        val users: ArrayList<MapMarker>? = if (::clusterManagerController.isInitialized) {
            val manager = clusterManagerController.c as ClusterManager<MapPin>
            Collections.unmodifiableCollection(manager.markerCollection.markers).toCollection(ArrayList())
        } else {
            null
        }
        val userCount = users?.size
        Debugger.i(TAG, "hidePins $size, mClusters=$clusterCount, mUsers=$userCount")
        val controller = clusterManagerController
        for (pin in pins) {
            controller.z(pin)
        }
    }

    /**
     * Reuses the child map fragment when it is already added, for example after recreation. If
     * none exists, it creates one; if one exists but is not added, it adds the mapFragment it
     * already holds, if any. It then links the call originator and adds the side panels.
     */
    fun initMap() {
        // The cast has no null check, so this throws when the fragment is not attached.
        val mapContext = context as Context
        MapFragmentHelper.initMapIcons(mapContext)
        Debugger.i(TAG, "initMap viewState=" + viewStateMng.currentState)
        val fragmentManager = childFragmentManager
        val fragment = fragmentManager.findFragmentById(R.id.map)
        if (fragment != null && fragment.isAdded()) {
            mapFragment = fragment as SupportMapFragment
        } else {
            if (fragment == null) {
                mapFragment = SupportMapFragment()
            }
            val newFragment = mapFragment
            if (newFragment != null) {
                val transaction = fragmentManager.beginTransaction()
                transaction.add(R.id.map, newFragment, null)
                transaction.commit()
            }
        }
        originateCallMaps.mapFragment = this
        addMapPanels()
    }

    /**
     * True only when there is a map, mapShown is set, and either the context is CONTACTS or the
     * controller knows an initial location. Example: the map is ready and shown, but a group
     * context has no initial location yet, so drawing is deferred.
     */
    fun canDrawOnMap(): Boolean {
        if (googleMap != null && mapShown) {
            val hasLocation = if (mapViewModel.controller.getContext() != MapContextEnum.CONTACTS) {
                mapViewModel.controller.hasInitialLocation()
            } else {
                true
            }
            if (hasLocation) {
                return true
            }
        }
        return false
    }

    /**
     * The map is ready: icons are loaded, the loaded and camera-idle callbacks are set, the pins'
     * info windows and their cluster manager with the app's renderer are wired (marker clicks,
     * info windows and their contents go through the cluster manager), and only then is
     * googleMap assigned, so code that finds it set sees the wiring done; the camera then moves
     * to the current context.
     */
    override fun onMapReady(map: GoogleMap) {
        MapFragmentHelper.initMapIcons(context as Context)
        map.setOnMapLoadedCallback(this)
        // The injected holder becomes the map's location source before any camera move or pin
        // drawing.
        map.setLocationSource(mapLocationSource)
        pinCache = MapPinInfoAdapter(this, orientationManager)
        pinRenderer = MapPinPresenter(this, orientationManager)
        val manager = ClusterManager<MapPin>(context, map)
        clusterManager = manager
        val renderer = PinClusterRenderer(context as Context, map, manager)
        cameraState = renderer
        // The renderer replaces the manager's default one before any pin is clustered.
        @Suppress("UNCHECKED_CAST")
        manager.renderer = renderer as com.google.maps.android.clustering.view.ClusterRenderer<MapPin>
        map.setOnCameraIdleListener(this)
        map.setOnMarkerClickListener(manager)
        map.setOnInfoWindowClickListener(manager)
        map.setInfoWindowAdapter(manager.markerManager)
        manager.clusterMarkerCollection.setInfoWindowAdapter(pinCache)
        manager.markerCollection.setInfoWindowAdapter(pinRenderer)
        // Built only after the manager and its renderer are set.
        clusterManagerController = s_2(manager, renderer)
        googleMap = map
        // Comes after the googleMap assignment, because moveCameraToMapContext does nothing while
        // googleMap is null.
        moveCameraToMapContext()
        Debugger.i(TAG, "onMapReady")
    }

    /** The loaded flags are set on the first callback only; every callback redraws. */
    override fun onMapLoaded() {
        Debugger.i(TAG, "onMapLoaded loaded=$mapLoaded")
        if (!mapLoaded) {
            mapLoaded = true
            mapShown = true
        }
        redrawOnMap()
    }

    /**
     * A target with a latitude or longitude of exactly 0 counts as no real position: nothing is
     * stored, pushed or refreshed. The cluster manager still gets the idle event. Example: target
     * (0.0, 12.5) is skipped; (48.1, 11.6) is stored, pushed to the controller, and the renderer's
     * zoom limits are refreshed.
     */
    override fun onCameraIdle() {
        val map = googleMap
        if (map != null) {
            val position = map.cameraPosition
            val target = position.target
            val lng = target.longitude
            val zoom = position.zoom
            Debugger.s(TAG, "processCameraPosition lat=${target.latitude} lng=$lng zoom=$zoom")
            if (target.latitude != 0.0 && lng != 0.0) {
                lastCameraPosition = CameraPosition(target, zoom, position.tilt, position.bearing)
                updateCameraState()
                mapViewModel.controller.getContext().context.runLocked(MapFragmentAction(this, 0))
                updateZoomLevels()
            }
        }
        clusterManager.onCameraIdle()
    }

    @Synchronized
    fun mapContextChanged(mapContext: MapContextEnum) {
        Debugger.i(TAG, "mapContextChanged mapContext=$mapContext isVisible=$isVisible pending=$contextChangePending")
        setContextData(mapContext)
        if (mapShown) {
            contextChangePending = !canDrawOnMap()
            drawOnMap(MapFragmentAction(this, 2), true)
            moveCameraToMapContext()
        } else {
            contextChangePending = true
        }
        pendingNoPinsMessage = true
    }

    /**
     * Jumps without animation to the context's stored center and zoom, then applies its map mode
     * and details. It then animates to fit all pins, so when pins exist the fit replaces the
     * stored view. refreshMap runs even when there is no map or drawing is not allowed.
     */
    fun moveCameraToMapContext() {
        val map = googleMap
        if (map != null) {
            if (canDrawOnMap()) {
                val camera = mapViewModel.controller.getContext().context.view
                val mapContext = mapViewModel.controller.getContext()
                Debugger.s(
                    TAG,
                    "moveCameraToMapContext $mapContext (${camera.lat},${camera.lng}) z=${camera.zoom}"
                )
                val update = MapCameraUtils.newLatLngZoom(LatLng(camera.lat, camera.lng), camera.zoom)
                // moves the camera through the remote map delegate
                try {
                    map.moveCamera(update)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                // The details map from the context's view is cast and passed on as it is. Missing
                // keys count as off in applyMapDisplay.
                applyMapDisplay(ConfigChange(camera.mode, camera.details as Map<`MapView$Details`, Boolean>))
                showAllPinsOnScreen(mapViewModel.controller.getContext())
            } else {
                Debugger.w(
                    TAG,
                    "moveCameraToMapContext skip shown=$mapShown, hasInitLoc=" + mapViewModel.controller.hasInitialLocation()
                )
            }
        }
        mapViewModel.controller.refreshMap()
    }

    /**
     * Used both when the resolution dialog is cancelled and for codes that have no resolution; the
     * code appears in the message. Without a context nothing is shown and only a warning is
     * logged.
     */
    fun onAndroidApiDialogCanceled(resultCode: Int) {
        if (context != null) {
            Debugger.w(TAG, "onAndroidApiDialogCanceled rc=$resultCode")
            val dialogTitle = getString(R.string.googleMapsApiUnavailableDialogTitle)
            val message = getString(R.string.googleMapsApiUnavailableDialogMessage, resultCode)
            BaseFragment.showErrorDialog(this, dialogTitle, message, "TAG_GOOGLE_PLAY_SERVICES_ERROR")
        } else {
            Debugger.w(TAG, "Skip onAndroidApiDialogCanceled rc=$resultCode null context")
        }
    }

    @Synchronized
    fun redrawOnMap() {
        Debugger.i(
            TAG,
            "redrawOnMap isVisible=$isVisible map=$googleMap mapShown=$mapShown mapLoaded=$mapLoaded redraw=$redrawPending"
        )
        if (redrawPending && mapShown) {
            redrawPending = false
            val mapContext = mapViewModel.controller.getContext()
            mapContextChanged(mapContext)
            showContext(mapContext)
            mapViewModel.controller.refreshMap()
        }
    }

    /**
     * Goes on only when this fragment's view state is current or location permission is held. When
     * Play services are unavailable it hides the map host, but it still requests the map and
     * starts tracking. On the first resume it asks for the map asynchronously. On later resumes
     * the map already exists, so it marks the map loaded and shown and redraws anything that was
     * skipped.
     */
    fun resumeMap() {
        val permissionGranted = hasLocationPermission(this)
        val viewState = viewStateMng.currentState
        Debugger.i(
            TAG,
            "resumeMap isVisible=$isVisible map=$googleMap mapShown=$mapShown mapLoaded=$mapLoaded redraw=$redrawPending" +
                    " viewState=$viewState locationPermGranted=$permissionGranted"
        )
        if (viewStateMng.currentState == MapViewState.instance || permissionGranted) {
            val servicesAvailable = checkGooglePlayServices()
            pendingNoPinsMessage = true
            binding.fragmentHost.visibility = if (servicesAvailable) View.VISIBLE else View.INVISIBLE
            if (servicesAvailable) {
                val metrics = context?.resources?.displayMetrics
                // The bottom padding is the pin icon drawable's intrinsic height, capped at 40% of
                // the screen height. It is 0 while pin icons are not loaded. Example: a 120 px
                // icon on a 2000 px tall screen gives min(120, 800) = 120.
                bottomPadding = if (metrics != null) {
                    val iconContext = context
                    val drawable: Drawable? = if (PinClusterRenderer.sPinIcons.isNotEmpty() && iconContext != null) {
                        AppCompatResources.getDrawable(iconContext, 2131231195)
                    } else {
                        null
                    }
                    val iconHeight = drawable?.intrinsicHeight ?: 0
                    Math.min(iconHeight.toDouble(), metrics.heightPixels * 0.4).toInt()
                } else {
                    0
                }
                // The side padding is the host view's top edge on screen (location[1] is the y
                // coordinate), capped at 40% of the screen width. Example: a top of 300 px on a
                // 1080 px wide screen gives min(432, 300) = 300.
                var side = 0
                val sideMetrics = context?.resources?.displayMetrics
                if (sideMetrics != null) {
                    val location = IntArray(2)
                    binding.fragmentHost.getLocationOnScreen(location)
                    side = Math.min(sideMetrics.widthPixels * 0.4, location[1].toDouble()).toInt()
                }
                sidePadding = side
            }
            if (googleMap == null) {
                val fragment = mapFragment
                if (fragment != null) {
                    // requests the map from the map fragment
                    if (Looper.getMainLooper() != Looper.myLooper()) {
                        throw IllegalStateException("getMapAsync must be called on the main thread.")
                    }
                    fragment.getMapAsync(this)
                }
            } else {
                mapLoaded = true
                mapShown = true
                redrawOnMap()
            }
            // Runs on every resume that passed the gate, including when Play services are
            // unavailable. Tracking starts only if the device holds a location permission.
            startRealTimeTracking("resumeMap")
            orientationManager.unlockScreen(true, com.milalia.eptt.android.orientation.WakeLockEnum.MAP)
        }
    }

    /**
     * Pushes the context's clustering zoom percentage (0.8 when it is absent) and the context
     * itself into the renderer, then informs the main view model and sets the action bar text.
     * Before onMapReady, only the renderer step is skipped.
     */
    fun setContextData(mapContext: MapContextEnum) {
        val size = mapContext.context.pins.size
        Debugger.i(TAG, "setContextData mapContext=$mapContext size=$size isVisible=$isVisible")
        val renderer = cameraState
        if (renderer != null) {
            val contextData = mapContext.context
            renderer.clusterZoomFactor = contextData?.view?.clusteringZoomPercentage ?: 0.8f
            renderer.mapContext = mapContext
        }
        mainViewModel.setMapContext(mapContext)
        setActionBarText(mapContext)
    }

    /**
     * Writes each map setting only when it differs from the current value. A mode missing from
     * MAP_STYLE_ID_MAP falls back to type 1, a missing detail counts as off, and zoom controls are
     * always switched on. Example: SATELLITE with TRAFFIC true on a normal map sets type 2 and
     * enables traffic. Zoom levels are refreshed even without a map.
     */
    fun applyMapDisplay(display: ConfigChange) {
        val map = googleMap
        if (map != null) {
            val mapType = MAP_STYLE_ID_MAP[display.mode] ?: 1
            if (map.mapType != mapType) {
                try {
                    map.mapType = mapType
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
            val details = display.details
            val traffic = if (details[`MapView$Details`.TRAFFIC] == true) 1 else 0
            if ((if (map.isTrafficEnabled) 1 else 0) != traffic) {
                try {
                    map.isTrafficEnabled = traffic == 1
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
            val buildings = if (details[`MapView$Details`.THREE_D] == true) 1 else 0
            if ((if (map.isBuildingsEnabled) 1 else 0) != buildings) {
                try {
                    map.isBuildingsEnabled = buildings == 1
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
            val uiSettings = map.uiSettings
            val settingEnabled = try {
                val enabled = uiSettings.isZoomControlsEnabled
                enabled
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            if (!settingEnabled) {
                val settings = map.uiSettings
                try {
                    settings.isZoomControlsEnabled = true
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
        }
        updateZoomLevels()
    }

    /**
     * Builds bounds from every pin with a valid location and from every current marker, single and
     * cluster. It resets track-me unless it is NORMAL, then animates to the bounds with
     * bottomPadding. If that throws, it retries with the screen size and sidePadding. The "no pins
     * on screen" warning is only logged when no bounds were found, or when the map or metrics are
     * missing. After any attempt it returns without logging, even if the retry failed.
     */
    fun showAllPinsOnScreen(mapContext: MapContextEnum?) {
        var result: Unit? = Unit
        if (mapContext != null) {
            if (!mapContext.context.pins.isEmpty()) {
                val pins = mapContext.context.pins
                val markers: ArrayList<MapMarker>? = if (::clusterManagerController.isInitialized) {
                    val manager = clusterManagerController.c as ClusterManager<MapPin>
                    val list = Collections.unmodifiableCollection(manager.markerCollection.markers).toCollection(ArrayList())
                    list.addAll(Collections.unmodifiableCollection(manager.clusterMarkerCollection.markers))
                    list
                } else {
                    null
                }
                val builder = LatLngBounds.builder()
                // LatLngBounds.Builder.build throws when no point was included, so hasBounds
                // guards the build.
                var hasBounds = false
                if (pins != null && !pins.isEmpty()) {
                    for (entry in pins.entries) {
                        val pin = entry.value
                        if (pin.hasValidLocation()) {
                            val location = pin.alocation
                            if (location != null) {
                                val latLng = MapUtils.toLatLng(location)
                                if (latLng != null) {
                                    builder.include(latLng)
                                    hasBounds = true
                                }
                            }
                        }
                    }
                }
                if (markers != null) {
                    for (marker in markers) {
                        builder.include(marker.position)
                        hasBounds = true
                    }
                }
                val bounds = if (hasBounds) builder.build() else null
                if (bounds != null) {
                    if (mapViewModel.trackMeState.value != TrackMeButtonStateEnum.NORMAL) {
                        mapViewModel.controller.resetTrackMe()
                    }
                    try {
                        val map = googleMap
                        if (map != null) {
                            // newLatLngBounds without a size needs the map view to have been laid
                            // out. The catch below retries with explicit dimensions.
                            map.animateCamera(MapCameraUtils.newLatLngBounds(bounds, bottomPadding))
                        } else {
                            result = null
                        }
                    } catch (e: Exception) {
                        Debugger.w(
                            TAG,
                            "Fail showAllPinsOnScreen $e mapContext=$mapContext isVisible=$isVisible map=$googleMap" +
                                    " mapShown=$mapShown mapLoaded=$mapLoaded redraw=$redrawPending"
                        )
                        // retry with explicit map dimensions
                        try {
                            val metrics = context?.resources?.displayMetrics
                            val map = googleMap
                            if (metrics != null && map != null) {
                                map.animateCamera(
                                    MapCameraUtils.newLatLngBounds(
                                        bounds, metrics.widthPixels, metrics.heightPixels, sidePadding
                                    )
                                )
                            } else {
                                result = null
                            }
                        } catch (e2: Exception) {
                            Debugger.w(
                                TAG,
                                "Fail showAllPinsOnScreen bounded $e2 mapContext=$mapContext isVisible=$isVisible map=$googleMap" +
                                        " mapShown=$mapShown mapLoaded=$mapLoaded redraw=$redrawPending"
                            )
                        }
                    }
                    if (result != null) {
                        return
                    }
                }
                Debugger.w(TAG, "showAllPinsOnScreen no pins on screen")
            } else {
                Debugger.w(TAG, "showAllPinsOnScreen no pins in context")
            }
        }
    }

    @Synchronized
    fun showContext(mapContext: MapContextEnum) {
        Debugger.i(TAG, "showContext mapContext=$mapContext")
        setContextData(mapContext)
        if (mapShown) {
            val state: BorderStateEnum = when (mapContext) {
                MapContextEnum.CURRENT_SELECTED_TX_CALL -> {
                    val selectedPin = mapViewModel.participantState.value
                    if (selectedPin != null && selectedPin.talking) BorderStateEnum.TALKING
                    else BorderStateEnum.CALL
                }

                else -> BorderStateEnum.NONE
            }
            val panel = binding
            val fallback = borderDrawables[BorderStateEnum.NONE]
            val drawable = borderDrawables[state] ?: fallback
            panel.relativeRoot.background = drawable
            drawOnMap(MapFragmentAction(this, 3), false)
            showContextPins(mapContext)
            updateZoomLevels()
        }
    }

    /**
     * Picks the title from the context's case in the enum-to-case table. Case 1 appends ":" and
     * the current user's display name, if there is a user. Case 3 uses the group entry's name plus
     * "::" and its external alias when the alias is non-empty. The other cases use fixed strings.
     * With no context the text stays empty but is still sent. In landscape it sets the sub-tab
     * title, in portrait the tab title.
     */
    fun setActionBarText(mapContext: MapContextEnum?) {
        if (isViewStateActive()) {
            var text = ""
            if (context != null) {
                val index = if (mapContext == null) {
                    -1
                } else {
                    MapFragmentWhenMappings.`$SwitchMap$com$milalia$eptt$android$googlemap$domain$MapContextEnum`[mapContext.ordinal]
                }
                text = when (index) {
                    1 -> {
                        var suffix = ""
                        val titleContext = context
                        if (titleContext != null) {
                            val user = mapViewModel.controller.currentUser
                            if (user != null) {
                                suffix = ":" + ParticipantDisplay.getDisplayName(user)
                            }
                        }
                        getString(2131886490, suffix)
                    }

                    2 -> getString(2131887298)
                    3 -> {
                        // The !! holds, because a null context maps to -1 and never reaches case
                        // 3.
                        val entry = mapViewModel.controller.getGroupEntry(mapContext!!.context.gid)
                        if (entry != null) {
                            var alias = ""
                            val externalAlias = entry.externalAlias
                            if (externalAlias != null && externalAlias.length != 0) {
                                alias = "::" + entry.externalAlias
                            }
                            entry.name + alias
                        } else {
                            getString(2131887299)
                        }
                    }

                    4 -> getString(2131886180)
                    else -> getString(2131886889)
                }
            } else {
                Debugger.w(TAG, "skip getContextTitle null context")
            }
            Debugger.i(TAG, "setActionBarText text=$text")
            if (orientationManager.isLandscape()) {
                tabTitleUseCase.updateSubTabTitle(text)
            } else {
                tabTitleUseCase.updateTabTitle(text)
            }
        }
    }

    @Synchronized
    fun showContextPins(mapContext: MapContextEnum) {
        setContextData(mapContext)
        if (hasLocationPermission(this)) {
            val size = mapContext.context.pins.size
            Debugger.i(TAG, "showContextPins mapContext=$mapContext size=$size mapShown=$mapShown")
            drawOnMap(ActionInvoker(mapContext, 5, this), true)
            if (mapContext.context.pins.size <= 0) {
                showNoPinsMessage()
            }
            mapViewModel.controller.getContext().context.runLocked(MapFragmentAction(this, 0))
        }
    }

    fun showNoPinsMessage() {
        if (pendingNoPinsMessage && viewStateMng.currentState == MapViewState.instance) {
            val message = getString(R.string.mapNoPinsOnScreen)
            showToast(this, message)
            pendingNoPinsMessage = false
        }
    }

    fun startRealTimeTracking(calledBy: String) {
        // Either coarse or fine location permission is enough. Without a context nothing starts.
        val permissionContext = context
        if (permissionContext != null && (PermissionHelper.checkPermission(
                permissionContext, "android.permission.ACCESS_COARSE_LOCATION"
            ) || PermissionHelper.checkPermission(permissionContext, "android.permission.ACCESS_FINE_LOCATION"))
        ) {
            Debugger.i(TAG, "startRealTimeTracking calledBy=$calledBy")
            mapViewModel.locationUseCase.startRealTimeTracking()
        }
    }

    /**
     * The own location is drawn as the self pin: adds it, or moves it and renews its icon
     * (MapFragmentAction's self-pin kind, as showContext draws it).
     */
    fun updateLocationLayer() {
        MapFragmentAction(this, 3).invoke()
    }

    /**
     * Passes the stored idle position, the map and the current context to the controller. The
     * position and the map may still be null before the first idle event.
     */
    fun updateCameraState() {
        val stateHolder = mapViewModel.controller
        stateHolder.updateCameraPosition(lastCameraPosition, googleMap, mapViewModel.controller.getContext())
    }

    /**
     * 4096 is the request code of the Play services dialog, and -1 is Activity.RESULT_OK. After
     * success the map is set up again and resumed. Any other result reruns the check, which may
     * show the dialog again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 4096) {
            if (resultCode == -1) {
                initMap()
                resumeMap()
            } else {
                checkGooglePlayServices()
            }
        }
    }

    override fun onAttach(context: Context) {
        Debugger.i(TAG, "onAttach $this")
        super.onAttach(context)
    }

    /**
     * The map SDK is initialized here, before any view or map fragment is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sdkContext = context
        if (sdkContext != null) {
            MapFragmentHelper.initMapSdk(sdkContext)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Debugger.v(TAG, "onCreateOptionsMenu menu.size=" + menu.size())
        // A hidden fragment adds no map items, because inflation is skipped while it is not
        // visible.
        if (!isVisible) {
            return
        }
        inflater.inflate(R.menu.menu_fragment_map, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding's lifecycle owner is the view lifecycle, not the fragment's, so its
        // observers stop with the view.
        val newBinding = BindingBase.L(inflater, 2131492986, container, false, null) as RelativePanelBinding
        newBinding.setLifecycleOwner(viewLifecycleOwner)
        binding = newBinding
        return binding.root
    }

    override fun onDestroy() {
        Debugger.i(TAG, "onDestroy $this")
        super.onDestroy()
    }

    override fun onDestroyView() {
        Debugger.i(TAG, "onDestroyView $this")
        // The originator's back-reference is dropped before the binding is released, so nothing
        // holds a fragment whose view is gone.
        originateCallMaps.mapFragment = null
        binding.unbind()
        super.onDestroyView()
    }

    override fun onDetach() {
        Debugger.i(TAG, "onDetach $this")
        super.onDetach()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.action_showPinList) {
            mapViewModel.controller.togglePinList()
        } else if (itemId == R.id.action_refreshCoords) {
            val text = getString(R.string.mapRefreshCoordinates)
            showToast(this, text)
            mapViewModel.controller.refreshMap()
        }
        // Returning false lets the normal menu handling go on after these actions.
        return false
    }

    override fun onPause() {
        Debugger.i(TAG, "onPause $this")
        super.onPause()
        MapFragmentHelper.pauseMap(this)
        // The view-model release holds the fragment's monitor, the same lock as the synchronized
        // drawing methods, so it cannot interleave with them.
        synchronized(this) {
            MapFragmentHelper.releaseMapViewModel(this)
        }
    }

    /**
     * Adds a pin with a valid location to the cluster algorithm. In the selected-call context only
     * participants in state 2 qualify. A pin that is already present is removed and added again to
     * replace it. On success the pin goes to the controller and is recorded by user id. A pin that
     * does not qualify is handed to the controller if its user id is recorded. Returns true only
     * when the add or the replacement succeeded.
     */
    fun addPin(pin: MapPin): Boolean {
        if (pin.hasValidLocation()) {
            if (mapViewModel.controller.getContext() != MapContextEnum.CURRENT_SELECTED_TX_CALL || pin.participant.state == 2) {
                val controller = clusterManagerController
                val manager = controller.c as ClusterManager<MapPin>
                val algorithm = manager.algorithm
                // The algorithm's lock is held for the add and always released in finally, even
                // when addItem throws.
                algorithm.lock()
                var added = try {
                    val inner = algorithm
                    val itemAdded = inner.addItem(pin)
                    if (itemAdded) {
                        // (the pre-caching algorithm drops its cluster cache itself on a change)
                    }
                    itemAdded
                } finally {
                    algorithm.unlock()
                }
                if (!added) {
                    // already present: replace the item
                    val updateAlgorithm = manager.algorithm
                    updateAlgorithm.lock()
                    try {
                        val inner = updateAlgorithm
                        val items = inner
                        // Removal and re-adding happen as one step, under both the algorithm's
                        // lock and its monitor. The add is only tried if the removal succeeded.
                        synchronized(items) {
                            added = items.removeItem(pin)
                            if (added) {
                                added = items.addItem(pin)
                            }
                        }
                        if (added) {
                            // trimToSize(-1) runs only after a successful change, the same as
                            // after a plain add.
                            // (done by the pre-caching algorithm itself in removeItem/addItem)
                        }
                    } finally {
                        updateAlgorithm.unlock()
                    }
                }
                if (added) {
                    controller.M(pin)
                    (controller.b as HashMap<Any?, Any?>).put(pin.participant.userId, pin)
                }
                Debugger.sv(TAG, "addPin: name=" + pin.participant.name + " result=" + added)
                return added
            }
        }
        val controller = clusterManagerController
        if ((controller.b as HashMap<Any?, Any?>).containsKey(pin.participant.userId)) {
            val removed = clusterManagerController.z(pin)
            Debugger.sv(TAG, "addPin: name=" + pin.participant.name + " result=" + removed + " remove")
        }
        return false
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val size = menu.size()
        val visible = isVisible
        val currentViewState = isViewStateActive()
        Debugger.i(
            TAG,
            "onPrepareOptionsMenu menu.size=$size frag=$this isVisible=$visible isCurrentViewState=$currentViewState"
        )
        // && binds tighter than ||, so an active view state alone is enough. Otherwise the
        // fragment must be visible and in landscape.
        if (isVisible && orientationManager.isLandscape() || isViewStateActive()) {
            val showList: MenuItem? = menu.findItem(R.id.action_showPinList)
            showList?.isVisible = true
            val refresh: MenuItem? = menu.findItem(R.id.action_refreshCoords)
            refresh?.isVisible = true
            setActionBarText(mapViewModel.controller.getContext())
        }
    }

    /**
     * Copies the context's clustering percentage and the map's current, minimum and maximum zoom
     * into the renderer. Without a map only the percentage is updated, and without a renderer
     * nothing is.
     */
    fun updateZoomLevels() {
        val renderer = cameraState
        if (renderer != null) {
            renderer.clusterZoomFactor = mapViewModel.controller.getContext().context.view.clusteringZoomPercentage
        }
        val map = googleMap
        if (map != null) {
            cameraState?.zoom = map.cameraPosition.zoom
            val minRenderer = cameraState
            if (minRenderer != null) {
                val minZoom = try {
                    val value = map.minZoomLevel
                    value
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                minRenderer.minZoomLevel = minZoom
            }
            val maxRenderer = cameraState
            if (maxRenderer != null) {
                val maxZoom = try {
                    val value = map.maxZoomLevel
                    value
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                maxRenderer.maxZoomLevel = maxZoom
            }
        }
    }

    /**
     * With location permission, it attaches the fragment to the view model, switches traffic and
     * 3D off, reapplies the context and registers one observer per LiveData. Each observer is a
     * numbered callback kind on this fragment, tied to viewLifecycleOwner so it is removed with
     * the view. resumeMap runs whether or not permission is held, and applies its own gate.
     */
    override fun onResume() {
        super.onResume()
        Debugger.i(TAG, "onResume $this viewState=" + viewStateMng.currentState)
        setHasOptionsMenu(true)
        Debugger.i(TAG, "initMapViewModel viewState=" + viewStateMng.currentState + " mapShown=" + mapShown)
        if (hasLocationPermission(this)) {
            val setupViewModel = mapViewModel
            setupViewModel.mapFragment = this
            val setupContext = setupViewModel.controller.getContext()
            Debugger.i("MVM", "setup context=$setupContext")
            // These are set before the observers are attached, so the traffic and 3D observers
            // receive the off values once they become active.
            setupViewModel.trafficEnabled.value = false
            setupViewModel.threeDEnabled.value = false
            setupViewModel.mapUseCase.setMapContext(setupContext)

            mapViewModel.contextSelected.observe(viewLifecycleOwner, FunctionObserver(22, MapFragmentObserver(this, 10)))
            mapViewModel.selectedContextLive.observe(viewLifecycleOwner, FunctionObserver(22, MapFragmentObserver(this, 1)))
            mapViewModel.currentContextLive.observe(viewLifecycleOwner, FunctionObserver(22, MapFragmentObserver(this, 2)))
            mapViewModel.zoomLevelLive.observe(viewLifecycleOwner, FunctionObserver(22, MapFragmentObserver(this, 3)))
            mapViewModel.contextRefresh.observe(viewLifecycleOwner, FunctionObserver(22, MapFragmentObserver(this, 4)))
            mapViewModel.contextSwitched.observe(viewLifecycleOwner, FunctionObserver(22, MapFragmentObserver(this, 5)))
            mapViewModel.showContextMenu.observe(viewLifecycleOwner, FunctionObserver(22, MapFragmentObserver(this, 6)))
            mapViewModel.errorMessage.observe(viewLifecycleOwner, FunctionObserver(22, MapFragmentObserver(this, 7)))
            mapViewModel.trafficEnabled.observe(viewLifecycleOwner, FunctionObserver(22, MapFragmentObserver(this, 8)))
            mapViewModel.threeDEnabled.observe(viewLifecycleOwner, FunctionObserver(22, MapFragmentObserver(this, 9)))
            mapViewModel.mapDetails.observe(viewLifecycleOwner, FunctionObserver(22, MapFragmentObserver(this, 11)))
            mapViewModel.pinBar.observe(viewLifecycleOwner, FunctionObserver(22, MapFragmentObserver(this, 12)))
            mapViewModel.geoButtonState.observe(viewLifecycleOwner, FunctionObserver(22, MapFragmentObserver(this, 13)))
            mapViewModel.contextUpdates.observe(viewLifecycleOwner, FunctionObserver(22, MapFragmentObserver(this, 14)))
            mapViewModel.trackMeState.observe(viewLifecycleOwner, FunctionObserver(22, MapFragmentObserver(this, 15)))
            mapViewModel.participantUpdates.observe(viewLifecycleOwner, FunctionObserver(22, MapFragmentObserver(this, 16)))
            mapViewModel.borderState.observe(viewLifecycleOwner, FunctionObserver(22, MapFragmentObserver(this, 17)))
            mainViewModel.viewStateLive.observe(viewLifecycleOwner, FunctionObserver(22, MapFragmentObserver(this, 0)))

            val currentContext = mapViewModel.controller.getContext()
            // the event logger has to be injected before the map context is logged
            val logger = eventLogger
            logger.event("MAP CONTEXT=$currentContext")
        }
        resumeMap()
    }

    /**
     * Any change of the values observed through MapFragmentCallback kinds 18 and up just redraws
     * the fragment's view (as the map side panels do for their parent).
     */
    fun refreshView() {
        view?.invalidate()
    }

    /**
     * Animates to the pin at the current context's zoom. Nothing happens without a map or a valid
     * location. A failure is logged and reported with a toast.
     */
    fun centerOn(pin: MapPin?) {
        val map = googleMap
        if (map != null && pin != null && pin.hasValidLocation()) {
            val location = pin.alocation
            if (location != null) {
                try {
                    val latLng = LatLng(location.latitude, location.longitude)
                    map.animateCamera(
                        MapCameraUtils.newLatLngZoom(latLng, mapViewModel.controller.getContext().context.view.zoom)
                    )
                } catch (e: Exception) {
                    Debugger.w(
                        TAG,
                        "Fail centerOn $e loc=$location isVisible=$isVisible map=$googleMap" +
                                " mapShown=$mapShown mapLoaded=$mapLoaded redraw=$redrawPending"
                    )
                    val message = getString(2131886381)
                    showToast(this, message)
                }
            }
        }
    }

    companion object : MapFragmentHelper() {
        private const val TAG = "MF"

        @JvmField
        var instance: MapFragment? = null

        /**
         * Map modes to Google map types
         */
        @JvmField
        val MAP_STYLE_ID_MAP: HashMap<`MapView$Mode`, Int> = hashMapOf(
            `MapView$Mode`.STANDARD to 1,
            `MapView$Mode`.SATELLITE to 2,
            `MapView$Mode`.TERRAIN to 3
        )

        @JvmField
        val borderDrawables: HashMap<BorderStateEnum, Drawable> = HashMap()

        @JvmStatic
        fun hideSelfPin(pin: MapPin) {
            val marker: MapMarker? = pin.marker
            if (marker != null) {
                Debugger.s(TAG, "hideSelfPin " + pin.participant.name)
                marker.setVisible(false)
                marker.setTag(null)
                // removes the marker through the remote delegate
                try {
                    marker.remove()
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
            pin.marker = null
        }
    }
}
