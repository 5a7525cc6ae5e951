/*
 * Keeps one mutable MapContext for each map mode, so changes made through a constant persist and
 * are seen by every user of that constant. setGroup writes the group fields and may clear the
 * pins. The match functions compare the stored group id or pin user ids against an input.
 * getDebugInfo turns the context, its view and each pin into label and value rows.
 */
package com.milalia.eptt.android.googlemap.domain

import android.os.Looper
import androidx.annotation.Keep
import com.milalia.eptt.core.common.GroupList
import debuginfo.debugInfo

/**
 * Keep tells shrinking tools such as R8 to retain this type and its members.
 */
@Keep
enum class MapContextEnum(val context: MapContext) {
    /**
     * Each constant creates its own MapContext once, when the enum is initialised.
     */
    ALL_CONTACTS(
        MapContext()
    ),
    CONTACTS(
        MapContext()
    ),
    GROUP(
        MapContext()
    ),
    CURRENT_SELECTED_TX_CALL(
        MapContext()
    ),
    NONE(
        MapContext()
    );

    /**
     * Checks set equality of user ids in both directions, so duplicates do not matter: pins for
     * users 1, 1, 2 match keys 1 and 2. A null list gives false, and an empty list matches only
     * when no pins are stored.
     */
    fun matchesContacts(pins: ArrayList<MapPin>?): Boolean =
        pins?.let {
            val userIds = it.map { pin -> pin.participant.userId }.toCollection(ArrayList())
            context.pins.keys.containsAll(userIds) &&
                    userIds.containsAll(context.pins.keys)
        } ?: false

    fun matchesCall(currentGroup: ArrayList<MapPin>?) = matchesContacts(currentGroup)

    fun matchesGroup(g: GroupList.Entry?) = g?.id == context.gid

    /**
     * A null group resets gid to 0 and both flags to false, and by default the stored pins are
     * cleared with replacePins(null).
     */
    fun setGroup(g: GroupList.Entry?, replaceExisting: Boolean = true) {
        context.gid = g?.id ?: 0
        context.listenOnly = g?.listenOnly ?: false
        context.canInitiate = g?.canInitiate ?: false
        if (replaceExisting) {
            context.replacePins(null)
        }
    }

    /**
     * Rows are label and value pairs, ordered as the constant's name and ordinal first, then the
     * context, then the view, then the rows for each pin.
     */
    fun getDebugInfo(): ArrayList<ArrayList<String>> {
        var list = ArrayList<ArrayList<String>>()

        list.add(arrayListOf("mapContext", "$name (${ordinal})"))

        val contextInfo = ArrayList<ArrayList<String>>()
        contextInfo.add(
            arrayListOf(
                "mapContext",
                "gid=${context.gid}, canCall=${context.canInitiate}, lo=${context.listenOnly}, disp=${context.displayedBefore}"
            )
        )
        val view = context.view
        contextInfo.add(
            arrayListOf(
                "mapView",
                "lat=${view.lat}, lng=${view.lng}, zoom=${view.zoom}, clusterZoom=${view.clusteringZoomPercentage}, mode=${view.mode}, " +
                        "traffic=${view.details[`MapView$Details`.TRAFFIC]}, 3d=${view.details[`MapView$Details`.THREE_D]}}"
            )
        )

        // Each value of the map returned by copyPins is cast to MapPin.
        for (entry in (context.copyPins() as Map<*, *>).entries) {
            val pin = entry.value as MapPin
            val pinInfo = ArrayList<ArrayList<String>>()
            pinInfo.add(
                arrayListOf(
                    "mapPin",
                    "talking=${pin.talking}, selected=${pin.selected}, hidden=${pin.hidden}, clusterable=${pin.clusterable}"
                )
            )
            val participant = pin.participant
            pinInfo.add(
                arrayListOf(
                    "participant userId=${participant.userId}",
                    "i=${participant.index}, name=${participant.name}, state=${participant.state}, " +
                            "eme=${participant.isEmergency}, lo=${participant.listenOnly}, " +
                            "first=${participant.firstName}, last=${participant.lastName}"
                )
            )
            // A location adds the rows from its own debugInfo, and an alocation adds a single row
            // from its toString.
            pin.location?.let { pinInfo.addAll(it.debugInfo()) }
            pin.alocation?.let { pinInfo.add(arrayListOf("alocation", it.toString())) }
            // Marker state may only be read on the main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                pin.marker?.let { marker ->
                    pinInfo.add(
                        arrayListOf(
                            "marker",
                            "id=${marker.id}, target=${marker.position}, z=${marker.zIndex}, t=${marker.title}, " +
                                    "s=${marker.snippet}, v=${marker.isVisible}, i=${marker.isInfoWindowShown}, tag=${marker.tag}"
                        )
                    )
                }
            } else {
                // Off the main thread the marker row is still added but holds only a placeholder.
                pinInfo.add(arrayListOf("marker", "skipped"))
            }
            contextInfo.addAll(pinInfo)
        }

        list.addAll(contextInfo)

        return list
    }
}
