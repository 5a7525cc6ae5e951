/*
 * Routes incoming Binder transactions from the Google Maps service to local callback objects. Each
 * public constructor fixes a kind number and an interface descriptor for one target type, and
 * dispatchTransaction switches on kind and then on the transaction code. Marker arguments arrive
 * as strong binders, are wrapped into MapMarker and passed to the target, and any reply is written
 * after writeNoException. The map-ready branch does the whole map setup for a MapFragment and
 * registers further instances of this class as the location source and map-loaded callback, so
 * later calls come back into the kind 8 and kind 7 branches.
 */
package app.maps.listeners

import android.content.Context
import android.content.res.Resources
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.support.v4.media.session.s_2
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import app.talnedor.adapter.MetadataRegistry
import app.map.PinClusterRenderer
import app.map2.MapLocationHolder
import app.map3.MapPinInfoAdapter
import app.map3.MapPinPresenter
import app.solterio.NullChecks
import clustering.ClusterManager
import clusterrender.ClusterRenderer
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.milalia.eptt.android.R
import com.milalia.eptt.android.fragment.MapFragment
import com.milalia.eptt.android.fragment.MapFragmentHelper
import com.milalia.eptt.jcommon.Debugger
import delegates.LocationChangeProxy
import delegates.MapDelegateProxy
import delegates.UiSettingsProxy
import ipc.RemoteProxy
import ipc.RemoteStub
import logging.DebugLog
import mapcontrol.MapController
import mapcontrol.PendingMapCall
import mapmodel.MapMarker
import markers.MarkerCollection
import parcels.ObjectWrapper
import parcels.ObjectWrapperHelper
import parcels.ParcelUtil
import wrappers.ObjectHolder
import java.util.HashMap

/**
 * The primary constructor is private, so kind always comes from one of the constructors below, and
 * each of the kinds 0 to 9 belongs to exactly one target type. The branches in dispatchTransaction
 * cast target back to that type.
 */
class MapListenerStub private constructor(val kind: Int, val target: Any, descriptor: String) : RemoteStub(descriptor, 3) {
    constructor(v: MetadataRegistry) : this(2, v, "com.google.android.gms.maps.internal.IOnMarkerDragListener")
    constructor(v: MapLocationHolder) : this(8, v, "com.google.android.gms.maps.internal.ILocationSourceDelegate")
    constructor(v: MapPinPresenter) : this(5, v, "com.google.android.gms.maps.internal.IOnInfoWindowCloseListener")
    constructor(v: InfoWindowAdapter) : this(6, v, "com.google.android.gms.maps.internal.IInfoWindowAdapter")
    constructor(v: CameraIdleListener) : this(9, v, "com.google.android.gms.maps.internal.IOnCameraIdleListener")
    constructor(v: InfoWindowClickListener) : this(3, v, "com.google.android.gms.maps.internal.IOnInfoWindowClickListener")
    constructor(v: InfoWindowLongClickListener) : this(4, v, "com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener")
    constructor(v: MapLoadedCallback) : this(7, v, "com.google.android.gms.maps.internal.IOnMapLoadedCallback")
    constructor(v: MarkerClickListener) : this(0, v, "com.google.android.gms.maps.internal.IOnMarkerClickListener")
    constructor(v: MapReadyCallback) : this(1, v, "com.google.android.gms.maps.internal.IOnMapReadyCallback")

    /**
     * Returns true once a transaction code is handled and false for any code the current kind does
     * not know. A RemoteException from an outgoing call inside a branch is rethrown as the
     * unchecked RuntimeRemoteException.
     */
    override fun dispatchTransaction(what: Int, from: Parcel, to: Parcel): Boolean {
        return when (kind) {
            0 -> {
                if (what == 1) {
                    // The marker binder is the only argument, and it is read before
                    // enforceNoDataAvail is called on the incoming parcel.
                    val delegate: ObjectWrapper = ObjectWrapperHelper.fromBinder(from.readStrongBinder())
                    ParcelUtil.enforceNoDataAvail(from)
                    val marker = MapMarker(delegate)
                    // The listener's Boolean goes back as 1 or 0. It is written after
                    // writeNoException because the caller reads the exception header first.
                    val handled = if ((target as MarkerClickListener).onMarkerClick(marker)) 1 else 0
                    to.writeNoException()
                    to.writeInt(handled)
                    true
                } else false
            }

            1 -> {
                if (what == 1) {
                    val binder: IBinder? = from.readStrongBinder()
                    // A null binder gives a null delegate. Otherwise queryLocalInterface returns
                    // the local object when the delegate lives in this process, and only a remote
                    // binder gets a new proxy.
                    val mapDelegate: MapDelegateProxy? = if (binder == null) {
                        null
                    } else {
                        val local: IInterface? = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate")
                        if (local is MapDelegateProxy) local
                        else MapDelegateProxy(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 3)
                    }
                    ParcelUtil.enforceNoDataAvail(from)
                    val map = MapController(mapDelegate)
                    val fragment = target as MapFragment
                    val mapProxy: RemoteProxy = map.delegate as MapDelegateProxy
                    // The fragment must be attached at this point, because casting a null context
                    // to Context throws before any setup runs.
                    MapFragmentHelper.initMapIcons(fragment.context as Context)

                    // Both UI settings transactions (3 and 18) are sent with the value 0.
                    val firstSettings = map.uiSettings()
                    // Each settings call builds its own request parcel on the settings proxy and
                    // sends the single int 0 with a different transaction code.
                    try {
                        val settingsProxy: RemoteProxy = firstSettings.delegate as UiSettingsProxy
                        val request = settingsProxy.newData()
                        request.writeInt(0)
                        settingsProxy.transactVoid(request, 3)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }

                    val secondSettings = map.uiSettings()
                    try {
                        val settingsProxy: RemoteProxy = secondSettings.delegate as UiSettingsProxy
                        val request = settingsProxy.newData()
                        request.writeInt(0)
                        settingsProxy.transactVoid(request, 18)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }

                    // The NotFoundException catch covers both building the style options and
                    // sending them. If the resource is missing, the map keeps its current style
                    // and setup goes on.
                    try {
                        fragment.context?.also { context ->
                            val customMapStyle: MapStyleOptions = MapStyleOptions.b(context)
                            try {
                                val request = mapProxy.newData()
                                ParcelUtil.writeParcelable(request, customMapStyle)
                                // The int in the reply is read and dropped, and the reply parcel
                                // is recycled once it has been read.
                                val reply = mapProxy.transactForReply(request, 91)
                                reply.readInt()
                                reply.recycle()
                            } catch (e: RemoteException) {
                                throw RuntimeRemoteException(e)
                            }
                        } ?: run {
                            Debugger.w("MF", "Skip setMapStyleJson context=null")
                        }
                    } catch (nf: Resources.NotFoundException) {
                    }

                    // Move the view with id 1 inside the map's fragment to the top end corner.
                    fragment.mapFragment?.also { childFragment ->
                        childFragment.J?.findViewById<View>(1)?.also { controls ->

                            fun dp(f: Float): Int {
                                // Converts dips to pixels with the child fragment's display
                                // metrics and truncates the result. At a density of 2.0, 10f gives
                                // 20 px and 9f gives 18 px.
                                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, childFragment.V().getDisplayMetrics()).toInt()
                            }

                            controls.setPadding(0, dp(10f), dp(9f), 0)

                            // The alignment rules are only added when the parent is a
                            // RelativeLayout. With other params, only the padding changes.
                            controls.layoutParams?.also { params ->
                                if (params is RelativeLayout.LayoutParams) {
                                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                                    params.addRule(RelativeLayout.ALIGN_PARENT_END)
                                }
                            }
                        }
                    }

                    val locationSource = fragment.mapLocationSource
                    try {
                        val request = mapProxy.newData()
                        // The location source is sent wrapped in a new stub of kind 8, so the
                        // service's later activate and deactivate calls arrive in the kind 8
                        // branch below.
                        ParcelUtil.writeStrongInterface(request, MapListenerStub(locationSource))
                        mapProxy.transactVoid(request, 24)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }

                    // Upon completion, we will set loaded & redraw in our callback.
                    try {
                        val request = mapProxy.newData()
                        // Requires the fragment to implement MapLoadedCallback. The kind 7 branch
                        // later casts the same target to MapFragment to set its flags.
                        ParcelUtil.writeStrongInterface(request, MapListenerStub(fragment as MapLoadedCallback))
                        mapProxy.transactVoid(request, 42)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }

                    val orientation = fragment.orientationManager
                    // Both info-window objects must exist before the cluster wiring below, because
                    // it reads them back from the fragment's fields.
                    fragment.mapClusterInfoWindow = MapPinInfoAdapter(fragment, orientation)
                    val userInfoWindow = MapPinPresenter(fragment, fragment.orientationManager)
                    fragment.mapUserInfoWindow = userInfoWindow
                    map.setOnInfoWindowCloseListener(userInfoWindow)

                    val clusterManager = ClusterManager(fragment.context, map)
                    fragment.clusterManager = clusterManager

                    // The renderer is only created when a context is present. Otherwise the `!!`
                    // below throws unless an earlier renderer is still stored on the fragment.
                    fragment.context?.also {
                        fragment.clusterRenderer = PinClusterRenderer(it, map, clusterManager)
                    }

                    // Replace the cluster manager's renderer, detaching the previous one first.
                    val newRenderer: ClusterRenderer? = fragment.clusterRenderer
                    // The old renderer's listeners are cleared and both marker collections emptied
                    // before the swap. This stops the old renderer from forwarding clicks or
                    // keeping stale markers.
                    val previousRenderer = clusterManager.renderer
                    previousRenderer.clusterClickListener = null
                    previousRenderer.itemClickListener = null
                    val clusterMarkers: MarkerCollection = clusterManager.clusterMarkers
                    clusterMarkers.clear()
                    val markers: MarkerCollection = clusterManager.markers
                    markers.clear()
                    // The previous manager is read from the old renderer's back-reference, and its
                    // collections lose their click and info-window listeners as well.
                    val previousManager = clusterManager.renderer.clusterManager
                    val previousMarkers = previousManager.markers
                    previousMarkers.clickListener = null
                    previousMarkers.infoWindowClickListener = null
                    previousMarkers.infoWindowLongClickListener = null
                    val previousClusterMarkers = previousManager.clusterMarkers
                    previousClusterMarkers.clickListener = null
                    previousClusterMarkers.infoWindowClickListener = null
                    previousClusterMarkers.infoWindowLongClickListener = null
                    clusterManager.renderer = newRenderer
                    // onAdd runs only after the renderer is installed on the manager, and the
                    // listeners are reattached to the newly installed renderer afterwards.
                    newRenderer!!.onAdd()
                    val attachedRenderer = clusterManager.renderer
                    attachedRenderer.clusterClickListener = clusterManager.onClusterClick
                    attachedRenderer.clusterInfoWindowClickListener = clusterManager.onClusterInfoWindowClick
                    val itemRenderer = clusterManager.renderer
                    itemRenderer.itemClickListener = clusterManager.onItemClick
                    itemRenderer.itemInfoWindowClickListener = clusterManager.onItemInfoWindowClick
                    // Reclusters right away so the new renderer draws the current items.
                    clusterManager.cluster()

                    // The map sends marker clicks and info-window clicks to the cluster manager
                    // and asks the manager's marker manager for info-window views. Camera idle
                    // events go to the fragment.
                    map.setOnCameraIdleListener(fragment)
                    map.setOnMarkerClickListener(clusterManager)
                    map.setOnInfoWindowClickListener(clusterManager)
                    map.setInfoWindowAdapter(clusterManager.markerManager)

                    val currentRenderer = clusterManager.renderer
                    // Each manager field is set before the renderer listener is copied from it. An
                    // assignment copies the reference held at that moment, so reversing the order
                    // would leave the renderer with the old value.
                    clusterManager.onClusterClick = fragment.mapClusterInfoWindow
                    currentRenderer.clusterClickListener = clusterManager.onClusterClick
                    clusterManager.onClusterInfoWindowClick = fragment.mapClusterInfoWindow
                    currentRenderer.clusterInfoWindowClickListener = clusterManager.onClusterInfoWindowClick
                    // clusterMarkers and markers are the collections captured before the swap, and
                    // here they get the cluster and user info-window adapters.
                    clusterMarkers.infoWindowAdapter = fragment.mapClusterInfoWindow

                    clusterManager.onItemClick = fragment.mapUserInfoWindow
                    currentRenderer.itemClickListener = clusterManager.onItemClick
                    clusterManager.onItemInfoWindowClick = fragment.mapUserInfoWindow
                    currentRenderer.itemInfoWindowClickListener = clusterManager.onItemInfoWindowClick
                    markers.infoWindowAdapter = fragment.mapUserInfoWindow

                    fragment.mapClusterManagerController = s_2(fragment.clusterManager, fragment.clusterRenderer)

                    // The style name from resources is sent as a string with its own transaction
                    // code, and no reply is read.
                    val styleName = fragment.getString(R.string.def_map_style_name)
                    try {
                        val request = mapProxy.newData()
                        request.writeString(styleName)
                        mapProxy.transactVoid(request, 61)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }

                    // The map is stored only after all listeners, renderers and styles are in
                    // place, so code reading googleMap sees a configured map.
                    fragment.googleMap = map

                    fragment.moveCameraToMapContext()

                    Debugger.i("MF", "onMapReady")

                    // Map-ready has no result, so the reply holds only the exception header.
                    to.writeNoException()
                    true
                } else false
            }

            // Codes 1, 2 and 3 all read one marker binder and reply with only the exception
            // header, and any other code is not handled.
            2 -> {
                val v = target as MetadataRegistry
                when (what) {
                    2, 3 -> {
                        val binder: IBinder? = from.readStrongBinder()
                        val delegate: ObjectWrapper = ObjectWrapperHelper.fromBinder(binder)
                        ParcelUtil.enforceNoDataAvail(from)
                        val marker = MapMarker(delegate)
                        (v.collectionsByMarker as HashMap<*, *>).get(marker) as MarkerCollection?
                        to.writeNoException()
                        true
                    }
                    1 -> {
                        val binder: IBinder? = from.readStrongBinder()
                        val delegate: ObjectWrapper = ObjectWrapperHelper.fromBinder(binder)
                        ParcelUtil.enforceNoDataAvail(from)
                        val marker = MapMarker(delegate)
                        (v.collectionsByMarker as HashMap<*, *>).get(marker) as MarkerCollection?
                        to.writeNoException()
                        true
                    }
                    else -> false
                }
            }

            // The info-window click carries no result, so only the exception header is written
            // after the listener returns.
            3 -> {
                if (what == 1) {
                    val delegate: ObjectWrapper = ObjectWrapperHelper.fromBinder(from.readStrongBinder())
                    ParcelUtil.enforceNoDataAvail(from)
                    val marker = MapMarker(delegate)
                    (target as InfoWindowClickListener).onInfoWindowClick(marker)
                    to.writeNoException()
                    true
                } else false
            }

            // Handled like the kind 3 click: one marker argument and a reply with no payload.
            4 -> {
                if (what == 1) {
                    val delegate: ObjectWrapper = ObjectWrapperHelper.fromBinder(from.readStrongBinder())
                    ParcelUtil.enforceNoDataAvail(from)
                    val marker = MapMarker(delegate)
                    (target as InfoWindowLongClickListener).onInfoWindowLongClick(marker)
                    to.writeNoException()
                    true
                } else false
            }

            // Only checks that the wrapped marker is not null and that target is a
            // MapPinPresenter. The cast throws a ClassCastException for any other type.
            5 -> {
                if (what == 1) {
                    val delegate: ObjectWrapper = ObjectWrapperHelper.fromBinder(from.readStrongBinder())
                    ParcelUtil.enforceNoDataAvail(from)
                    NullChecks.checkNotNull(delegate)
                    target as MapPinPresenter
                    to.writeNoException()
                    true
                } else false
            }

            // Code 2 asks for the info contents and code 1 for the whole info window. Either way,
            // the returned view is wrapped in an ObjectHolder and written as a strong binder after
            // the exception header.
            6 -> {
                val v = target as InfoWindowAdapter
                when (what) {
                    2 -> {
                        val delegate: ObjectWrapper = ObjectWrapperHelper.fromBinder(from.readStrongBinder())
                        ParcelUtil.enforceNoDataAvail(from)
                        ObjectHolder(v.getInfoContents(MapMarker(delegate))).also { d ->
                            to.writeNoException()
                            ParcelUtil.writeStrongInterface(to, d)
                        }
                        true
                    }
                    1 -> {
                        val delegate: ObjectWrapper = ObjectWrapperHelper.fromBinder(from.readStrongBinder())
                        ParcelUtil.enforceNoDataAvail(from)
                        ObjectHolder(v.getInfoWindow(MapMarker(delegate))).also { d ->
                            to.writeNoException()
                            ParcelUtil.writeStrongInterface(to, d)
                        }
                        true
                    }
                    else -> false
                }
            }

            7 -> {
                if (what == 1) {
                    (target as MapFragment).also { v: MapFragment ->
                        DebugLog.logFlag("onMapLoaded loaded=", "MF", v.mapLoaded)
                        // Only the first load sets mapLoaded and mapShown, while every load
                        // triggers a redraw. A second call leaves both flags true and only
                        // redraws.
                        if (!v.mapLoaded) {
                            v.mapLoaded = true
                            v.mapShown = true
                        }
                        v.redrawOnMap()

                        to.writeNoException()
                    }
                    true
                } else false
            }

            8 -> {
                val v = target as MapLocationHolder

                when (what) {
                    // Code 2 drops the stored location listener, so later location changes have
                    // nowhere to go until code 1 sets one again.
                    2 -> {
                        v.locationListener = null

                        to.writeNoException()
                        true
                    }

                    1 -> {
                        // As with the map delegate, a local interface is used as is and a remote
                        // binder gets a new LocationChangeProxy. A null binder stores a
                        // PendingMapCall holding null.
                        val binder: IBinder? = from.readStrongBinder()
                        var listener: LocationChangeProxy? = null
                        if (binder != null) {
                            val local: IInterface? = binder.queryLocalInterface("com.google.android.gms.maps.internal.IOnLocationChangeListener")
                            listener = if (local is LocationChangeProxy) local
                            else LocationChangeProxy(binder, "com.google.android.gms.maps.internal.IOnLocationChangeListener", 3)
                        }
                        ParcelUtil.enforceNoDataAvail(from)
                        v.locationListener = PendingMapCall(6, listener)

                        to.writeNoException()
                        true
                    }

                    else -> false
                }
            }

            else -> {
                // Any kind not matched above reaches this branch. Only the CameraIdleListener
                // constructor produces such a kind (9), so the cast holds for objects built
                // through the constructors.
                if (what == 1) {
                    (target as CameraIdleListener).also { v ->
                        v.onCameraIdle()

                        to.writeNoException()
                    }
                    true
                } else false
            }
        }
    }
}
