/*
 * Moves the map use case into a group context or a contacts context, or refreshes the current
 * context when the same selection arrives again. Both methods hold the MapUseCase monitor while
 * they read and change its context, so they are serialized with any other code that locks the same
 * object. At the end of either path, the pending flag is set to true exactly when no map view is
 * attached.
 */
package com.milalia.eptt.android.googlemap.domain

import app.talnedor.helpers.ContactEntryKt.isLocationIdle
import com.milalia.eptt.core.common.ContactList
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.jcommon.Debugger

class MapContextUpdater(private val mapUseCase: MapUseCase) {

    fun showGroup(entry: GroupList.Entry?) {
        synchronized(mapUseCase) {
            // Only a repeat of the matching group while the context is already GROUP refreshes in
            // place: pins are scheduled for refresh and their locations are requested again.
            if (mapUseCase.currentContext == MapContextEnum.GROUP &&
                mapUseCase.currentContext.matchesGroup(
                    entry
                )
            ) {
                // The same group is selected again while the context is already GROUP:
                // keep the context and only refresh its pins.
                if (mapUseCase.currentContext == MapContextEnum.GROUP) {
                    mapUseCase.schedulePinRefresh()
                    mapUseCase.requestPinLocations(mapUseCase.currentContext!!)
                }
            } else {
                // Otherwise the context is switched first, so setGroup and the view callback act
                // on the new GROUP context; a null mapView skips the callback.
                mapUseCase.switchMapContext(MapContextEnum.GROUP)
                mapUseCase.currentContext!!.setGroup(entry)
                mapUseCase.mapView?.onContextSelected(mapUseCase.currentContext!!)
            }
            mapUseCase.setPending(mapUseCase.mapView == null)
        }
    }

    fun showContacts(list: ArrayList<ContactList.Entry>) {
        val pins = ArrayList<MapPin>()
        // Only entries for which isLocationIdle returns true become pins. The list is built before
        // taking the lock, so the lock covers only the context check and the switch.
        for (entry in list) {
            if (isLocationIdle(
                    entry
                )
            ) {
                val pin = MapPin()
                pin.participant.apply {
                    userId = entry.id
                    name = entry.username
                    firstName = entry.firstName
                    lastName = entry.lastName
                    state = entry.presence
                }
                pins.add(pin)
            }
        }

        synchronized(mapUseCase) {
            Debugger.i(
                "MUC", "showContactsPins context=" + mapUseCase.currentContext + " pins.size=" + pins.size
                        + " listener=" + mapUseCase.mapView
                        + " pending=" + mapUseCase.isPending()
            )
            if (mapUseCase.currentContext == MapContextEnum.CONTACTS &&
                mapUseCase.currentContext.matchesContacts(
                    pins
                )
            ) {
                // The same contacts are selected again while the context is already CONTACTS:
                // keep the context and only refresh its pins.
                if (mapUseCase.currentContext == MapContextEnum.CONTACTS) {
                    // Still need to update the map view and related UI to inner state here
                    mapUseCase.schedulePinRefresh()
                    mapUseCase.requestPinLocations(mapUseCase.currentContext!!)
                }
            } else {
                // Switching before replacePins means the new CONTACTS context receives the pins,
                // which are then passed to any attached view.
                mapUseCase.switchMapContext(MapContextEnum.CONTACTS)
                mapUseCase.currentContext!!.context.replacePins(pins)
                mapUseCase.mapView?.onContextSelected(mapUseCase.currentContext)
            }
            mapUseCase.setPending(mapUseCase.mapView == null)
        }
    }

}
