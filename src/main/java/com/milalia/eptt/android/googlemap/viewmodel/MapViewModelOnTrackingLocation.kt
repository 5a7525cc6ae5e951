/*
 * Takes a new fix and stores it on the participant pin twice, as named location info and as an
 * Android Location, then posts the pin to observers. With a map fragment attached, it feeds the
 * fix to the map's location source and redraws the location layer. In TRACK mode it starts
 * tracking and centers on the pin. On the first fix outside the CONTACTS context it stores an
 * initial location and centers there, then closes location-failure dialogs.
 */
package com.milalia.eptt.android.googlemap.viewmodel

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.milalia.eptt.android.googlemap.domain.LocationInfoConverter
import com.milalia.eptt.android.googlemap.domain.`LocationUseCase$Listener$TrackMeButtonStateEnum`
import com.milalia.eptt.android.googlemap.domain.MapContextEnum
import com.milalia.eptt.android.googlemap.domain.MapPin
import com.milalia.eptt.core.common.LocationInfo
import com.milalia.eptt.core.common.NamedLocationInfo
import com.milalia.eptt.jcommon.Debugger
import app.map2.MapUtils

internal suspend fun MapViewModel.onTrackingLocation(locationInfo: LocationInfo?, mapButtonState: `LocationUseCase$Listener$TrackMeButtonStateEnum`) {

    participantState.value?.location = LocationInfoConverter.toNamedLocationInfo(locationInfo)
    participantState.value?.apply {
        // A null locationInfo leaves alocation null.
        alocation = locationInfo?.let {
            val source: String = if (it is NamedLocationInfo) {
                "${it.username}:${it.userId}"
            } else {
                "self"
            }
            Location(source).apply {
                MapUtils.applyLocationInfo(this, it)
                // The time is the moment of receipt, not the time of the fix.
                time = System.currentTimeMillis()
            }
        }
    }
    // tell observers of changes
    participantState.postValue(participantState.value)

    mapFragment?.run {
        // The live trackMeState wins; the argument is used only while that state is null.
        val mapState = trackMeState.value ?: mapButtonState
        // Callers must pass a non-null locationInfo whenever mapFragment is set.
        val info = locationInfo!!
        Debugger.i("MF", "onTrackingLocation isVisible=$isVisible map=$googleMap mapShown=$mapShown mapLoaded=$mapLoaded redraw=$redrawPending")

        // hand the new fix to the map's location source
        MapUtils.applyLocationInfo(mapLocationSource.location, info)
        // The listener is null when nothing has registered with the location source, and then no
        // one is told.
        mapLocationSource.listener?.onLocationChanged(mapLocationSource.location)

        drawOnMap({ updateLocationLayer() }, false)

        if (mapState == `LocationUseCase$Listener$TrackMeButtonStateEnum`.TRACK) {
            // an invalid fix is passed on as (MAX_VALUE, MAX_VALUE)
            val validMask = LocationInfo.IS_VALID_LATITUDE or LocationInfo.IS_VALID_LONGITUDE
            // Both the latitude and longitude bits must be set; with only the latitude bit, the
            // fix becomes (MAX_VALUE, MAX_VALUE).
            val latLng = if ((info.valid and validMask) == validMask) {
                // Coordinates are held in millionths of a degree, e.g. 48856613 / 1E06 =
                // 48.856613.
                LatLng(info.latitude / 1E06, info.longitude / 1E06)
            } else {
                LatLng(Double.MAX_VALUE, Double.MAX_VALUE)
            }
            trackingUseCase.startTracking(latLng)
            centerOn(mapViewModel.participantState.value)
        }

        Debugger.s("MF", "onTrackingLocation device(${info.latitude}, ${info.longitude})")
        Debugger.s("MF", "onTrackingLocation map(${mapViewModel.controller.context.context.view.lat}, ${mapViewModel.controller.context.context.view.lng})")

        // This runs only until the controller holds an initial location, so normally only the
        // first fix on a shown map centers here.
        if (googleMap != null && mapShown && !mapViewModel.controller.hasInitialLocation()) {
            if (mapViewModel.controller.context != MapContextEnum.CONTACTS) {

                val source: String = if (info is NamedLocationInfo) {
                    "${info.username}:${info.userId}"
                } else {
                    "self"
                }

                val location: Location = Location(source).also {
                    MapUtils.applyLocationInfo(it, info)
                    it.time = System.currentTimeMillis()
                }

                Debugger.i("MF", "onTrackingLocation center")
                // The stored coordinates come from the same conversion the map uses, not from the
                // raw microdegree integers.
                mapViewModel.controller.storeInitialLocation(location.latitude, location.longitude)

                // This temporary pin exists only to center on and is never stored in
                // participantState.
                val mapPin: MapPin = MapPin().also {
                    it.location = info
                    it.alocation = Location("ptt.initial").also { l -> MapUtils.applyLocationInfo(l, info) }
                }

                centerOn(mapPin)
            }
        }
        // A fix has arrived, so the location and Play services error dialogs no longer apply.
        dialogFactory.dismissTags("TAG_LOCATION_MANAGEMENT_FAILURE", "TAG_GOOGLE_PLAY_SERVICES_ERROR")
    }
}
