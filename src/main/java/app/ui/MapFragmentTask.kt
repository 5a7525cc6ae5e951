/*
 * Runnable map-drawing work built by MapFragmentCallback, with kase choosing one of three jobs.
 * Kase 0 draws one participant pin and, when it has a valid location and no participants are
 * ready, fits all pins of the stored context on screen. Kase 1 re-icons single pins and cluster
 * items against the map's visible region for a geo button state. Kase 2 adds one pin and writes
 * the result into a BooleanRef shared with whoever created the task, so kase 0 draws its pin by
 * wrapping a nested kase-2 task in drawOnMap.
 */
package app.ui

import app.map2.MapUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.milalia.eptt.android.fragment.MapFragment
import com.milalia.eptt.android.googlemap.domain.MapContextEnum
import com.milalia.eptt.android.googlemap.domain.MapPin
import com.milalia.eptt.android.googlemap.viewmodel.`MapViewModel$Listener$GeoButtonStateEnum` as GeoButtonStateEnum
import com.milalia.eptt.jcommon.Debugger
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * The target and state fields change meaning with kase: for kase 0 they hold a MapPin and a map
 * context, for kase 1 the icon map and a geo button state, and for kase 2 a MapPin and the
 * BooleanRef.
 */
class MapFragmentTask : () -> Unit {
    val kase: Int
    val activity: MapFragment
    val target: Any?
    val state: Serializable?

    constructor(activity: MapFragment, target: Any?, state: Enum<*>?, kase: Int) {
        this.kase = kase
        this.activity = activity
        this.target = target
        this.state = state
    }

    // Adds a single pin and reports in [shown] whether it could be placed
    constructor(shown: Ref.BooleanRef, activity: MapFragment, mapPin: MapPin) {
        // Fixed at 2, so invoke takes the else branch; the BooleanRef is kept as state for
        // addPin's result.
        this.kase = 2
        this.state = shown
        this.activity = activity
        this.target = mapPin
    }

    override fun invoke() {
        var bounds: LatLngBounds? = null
        when (kase) {
            0 -> {
                val shown = Ref.BooleanRef()
                val mapPin = target as MapPin
                // The pin goes through a nested kase-2 task passed to drawOnMap, before the
                // location check below.
                activity.drawOnMap(MapFragmentTask(shown, activity, mapPin), true)
                if (mapPin.hasValidLocation()) {
                    if (!activity.mapViewModel.controller.hasReadyParticipants()) {
                        activity.showAllPinsOnScreen(
                            state as MapContextEnum
                        )
                    }
                }
            }
            1 -> {
                // Map, controller context, single pins, cluster markers and the renderer are read
                // once, at the start of the pass.
                val map = activity.googleMap
                val context = activity.mapViewModel.controller.context
                val pins = activity.mapViewModel.controller.context.context.pins
                val markers = activity.getClusterMarkers()
                val icons = target as HashMap<Int, com.google.android.gms.maps.model.BitmapDescriptor>
                val buttonState = state as GeoButtonStateEnum?
                val selected = buttonState == GeoButtonStateEnum.SELECTED
                val renderer = activity.cameraState
                // With no map or no visible region, bounds stays null, no pin is touched, and only
                // the log line runs, with size 0.
                if (map != null) {
                    val region = map.projection.visibleRegion
                    if (region != null) {
                        bounds = region.latLngBounds
                    }
                }
                val updated = ArrayList<MapPin>()
                if (bounds != null && context != null) {
                    // Single pins: update those whose visibility or selection no longer matches
                    if (pins != null) {
                        for (entry in pins.entries) {
                            val pin = entry.value
                            val latLng = MapUtils.toLatLng(pin.alocation)
                            // Pins without a valid location or a convertible LatLng count as out
                            // of view.
                            val inView = pin.hasValidLocation() && latLng != null && bounds.contains(latLng)
                            // Since && binds tighter than ||, a pin is updated when it is in view
                            // and its selection differs from the request, or when it is out of
                            // view yet still selected. For example, a SELECTED request updates an
                            // in-view pin whose selected flag is false, and it leaves an
                            // off-screen pin with selected false alone.
                            if (inView && pin.selected != selected || !inView && pin.selected) {
                                MapUtils.updateMarkerIcon(pin, selected, inView, icons, renderer)
                                updated.add(pin)
                            }
                        }
                    }
                    // Clustered pins: update every item and redraw the cluster marker
                    if (markers != null) {
                        for (marker in markers) {
                            // Cluster markers are handled only when a renderer exists; each
                            // cluster item is re-iconed whatever its current selection, using
                            // whether the cluster centre is in view.
                            if (renderer != null) {
                                val cluster = renderer.getCluster(marker)
                                if (cluster != null) {
                                    val inView = bounds.contains(
                                        LatLng(cluster.position.latitude, cluster.position.longitude)
                                    )
                                    val items = cluster.items
                                    if (items != null) {
                                        for (pin in items) {
                                            MapUtils.updateMarkerIcon(pin as MapPin, selected, inView, icons, renderer)
                                        }
                                    }
                                    // The cluster marker icon is rebuilt after its items' icons
                                    // change.
                                    marker.setIcon(renderer.getDescriptorForCluster(cluster))
                                }
                            }
                        }
                    }
                }
                // The logged size counts only single pins; cluster items are never added to
                // updated.
                val size = updated.size
                Debugger.i(TAG, "setGeoButtonState state=" + buttonState + " pinSize=" + size)
            }
            else -> {
                val mapPin = target as MapPin
                // The creator of the BooleanRef reads this result to learn whether the pin was
                // placed; a false result is also logged.
                val added = activity.addPin(mapPin)
                (state as Ref.BooleanRef).element = added
                if (!added) {
                    Debugger.sv(TAG, "showPinAndDraw hide invalid location " + mapPin.participant.name)
                }
            }
        }
    }

    companion object {
        private const val TAG: String = "MF"
    }
}
