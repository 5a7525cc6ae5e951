/*
 * Routes events from several flows into map updates, with `kind` selecting how each value is read:
 * 0 takes list data that refreshes pins, 1 takes configuration that switches channel observing on
 * or off, 2 takes call manager events, and any other value takes per-call events. All branches act
 * on the shared owner. The `observing` flag and `channelState` written by kind 1 decide whether
 * kinds 2 and other later drop events from channels other than the selected one. Map work happens
 * only while the owner holds a non-null `mapUseCase`.
 */
package com.milalia.eptt.android.googlemap.domain

import com.milalia.eptt.android.sdklisteners.event.CallEvent
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent
import com.milalia.eptt.core.common.ContactList
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.core.common.GroupMemberList
import com.milalia.eptt.jcommon.Debugger
import app.events2.AdhocCallCanceled
import events.CallEndedEvent
import app.events2.CallStartedEvent
import app.events2.CallStateChangedEvent
import app.events2.EmergencyCallEvent
import app.events2.EmergencyCancelEvent
import app.events2.EmergencyErrorEvent
import app.events2.EmergencyEscalateEvent
import events.FeatureTask
import app.events2.FloorDenyEvent
import app.events2.FloorGrantedEvent
import app.events2.FloorIdleEvent
import app.events2.FloorRevokeEvent
import app.events2.FloorTakenEvent
import app.events2.ListDataEvent
import events.LocationUpdatedEvent
import app.events2.ParticipantsUpdatedEvent
import app.events2.SetConfigEvent
import app.events2.StateChangeEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * One instance serves one stream, so `kind` must match the event type that stream emits.
 */
class MapEventCollector(
    val owner: MapSdkObserverUseCase,
    val kind: Int,
) : FlowCollector<Any> {
    /**
     * Each branch casts `value` to the type its kind expects, so a value of any other type throws
     * ClassCastException instead of being skipped.
     */
    override suspend fun emit(value: Any) {
        when (kind) {
            0 -> with(owner) {
                val event = value as ESChatEvent
                // Only ListDataEvent matters here, and other chat events end the call at once.
                if (event !is ListDataEvent) return
                // With no map use case attached there is nothing to refresh, so the event is
                // dropped.
                val useCase = mapUseCase ?: return
                event.list.let { list ->
                    when {
                        list is ContactList -> {
                            with(MapContextEnum.ALL_CONTACTS) {
                                // Pins are synced into a copy of the context's pins, and the copy
                                // is then handed back with `putPins(it, true)`, so the context
                                // takes the synced set in one step.
                                context.copyPins().also {
                                    useCase.syncPins(
                                        it,
                                        list,
                                        useCase::onListDataPinRefresh,
                                        useCase::contactToPin,
                                    )
                                    context.putPins(it, true)
                                }
                            }
                            // The CONTACTS context syncs against the same list as ALL_CONTACTS but
                            // passes null where ALL_CONTACTS passes `contactToPin`.
                            with(MapContextEnum.CONTACTS) {
                                context.copyPins().also {
                                    useCase.syncPins(
                                        it,
                                        list,
                                        useCase::onListDataPinRefresh,
                                        null,
                                    )
                                    context.putPins(it, true)
                                }
                            }
                            // This value decides the refresh at the end: it is non-null only when
                            // the screen shows one of the two contact contexts.
                            useCase.currentContext.takeIf { it == MapContextEnum.ALL_CONTACTS || it == MapContextEnum.CONTACTS }
                        }

                        // Only group lists whose `type` is 1 touch the GROUP context.
                        list is GroupList && list.type == 1 -> {
                            with(MapContextEnum.GROUP) {
                                // A `gid` of zero or less means no group is chosen, so the lookup
                                // is skipped, but the visibility check below still runs.
                                if (context.gid > 0) {
                                    (list.getEntryById(context.gid) as? GroupList.Entry)?.also {
                                        // The chosen group still exists, so its entry is refreshed
                                        // and the map is cleared. If the group is gone, the
                                        // context drops it and the view is reset only when that
                                        // context is on screen.
                                        setGroup(it, false)
                                        useCase.mapView?.onClear()
                                    } ?: run {
                                        setGroup(null)
                                        if (useCase.currentContext == this) {
                                            useCase.mapView?.onContextReset(this)
                                        }
                                    }
                                }
                                takeIf { useCase.currentContext == this }
                            }
                        }

                        // Member lists are used only when their `id` equals the selected group's
                        // `gid`, so members of other groups never reach the map.
                        list is GroupMemberList && list.id == MapContextEnum.GROUP.context.gid -> {
                            with(MapContextEnum.GROUP) {
                                // Unlike the contact branch, this syncs directly into the live
                                // `context.pins` without making a copy.
                                useCase.syncPins(
                                    context.pins,
                                    list,
                                    useCase::onListDataGroupMember,
                                    useCase::groupMemberToPin,
                                )
                                takeIf { useCase.currentContext == this }
                            }
                        }

                        else -> null
                    }?.also {
                        // `onReady` fires only when the branch returned the context now on screen.
                        // For example, a ContactList received while GROUP is showing updates pins
                        // silently.
                        useCase.mapView?.onReady()
                    }
                }
            }

            1 -> with(owner) {
                val event = value as ESChatEvent
                when (event) {
                    is SetConfigEvent -> {
                        setupObservers(event.configuration)
                        // A null configuration, or a feature key that is not set, turns observing
                        // off.
                        observing = event.configuration?.let { it.featureKeys[23] } ?: false
                        val channels = channelListUseCase
                        // When observing is on, the current tx channel is remembered and the owner
                        // subscribes to tx changes. When it is off, both are undone so that later
                        // events are no longer filtered.
                        if (observing) {
                            channelState = channels.txChannel
                            channels.txListeners.add(this)
                        } else {
                            channelState = null
                            channels.txListeners.remove(this)
                        }
                    }

                    else -> {}
                }
            }

            2 -> with(owner) {
                val event = value as CallManagerEvent
                when (event) {
                    is StateChangeEvent -> {
                        // Loading is shown only while `state` is 1.
                        mapUseCase?.mapView?.onLoadingChanged(event.state == 1)
                    }

                    is CallStartedEvent -> {
                        val call = event.call
                        val channel = channelListUseCase.getChannelForCall(call)
                        // While observing, only calls on the selected channel are shown
                        if (observing) {
                            val selected = channelState
                            // While observing, the call is ignored if no channel is selected, if
                            // the call has no channel, or if its channel id differs from the
                            // selected one.
                            if (selected == null || channel == null || channel.channel.id != selected.channel.id) return
                        }
                        Debugger.i("MSOUC", "call=$call")
                        mapUseCase?.apply {
                            // Pin ageing is switched on only when the call's `floorState` is 2.
                            pinAger.enabled = call.floorState == 2
                            mapView?.onServiceBound(call)
                        }
                    }

                    is AdhocCallCanceled -> {
                        mapUseCase?.run {
                            // Both the cancel and the feature task clear aged pins before the user
                            // state is reported. A cancel reports false with its reason, and a
                            // feature task reports true with its uid and state.
                            pinAger.clear()
                            mapView?.onUserStateChanged(false, event.reason, null)
                        }
                    }

                    is FeatureTask -> {
                        mapUseCase?.run {
                            pinAger.clear()
                            mapView?.onUserStateChanged(true, event.uid, event.state)
                        }
                    }

                    else -> {}
                }
            }

            else -> with(owner) {
                val event = value as CallEvent
                // The channel check uses the current tx channel, not a channel taken from the
                // event.
                val channel = channelListUseCase.txChannel
                // While observing, only events on the selected channel are shown
                if (observing) {
                    val selected = channelState
                    // The event is ignored under the same three conditions as a started call.
                    if (selected == null || channel == null || channel.channel.id != selected.channel.id) return
                }
                when (event) {
                    is CallStateChangedEvent -> {}
                    is ParticipantsUpdatedEvent -> onUpdateParticipants(event.call, true)
                    is CallEndedEvent -> {
                        mapUseCase?.apply {
                            pinAger.clear()
                            mapView?.onUidPinToggled(event.uid, event.pinned)
                        }
                    }

                    is LocationUpdatedEvent -> {
                        mapUseCase?.let {
                            val uid = event.uid
                            val location = event.location
                            Debugger.sv("MUC", "onLocation: uid=$uid loc=${location.csvString}")
                            // A pin already held for this uid in the selected tx call's context
                            // gets the new location. Otherwise a new pin is created from the uid
                            // and the location.
                            val pin = MapContextEnum.CURRENT_SELECTED_TX_CALL.context.pins[uid]
                            if (pin != null) {
                                it.storePinLocation(pin, location)
                            } else {
                                it.createPin(uid, null, location)
                            }
                        }
                    }

                    is FloorIdleEvent -> {
                        mapUseCase?.let {
                            // Idle, deny and revoke all clear the talker: uid 0, no participant,
                            // false.
                            it.setTalker(0, null, false)
                        }
                    }

                    is FloorGrantedEvent -> {
                        mapUseCase?.let {
                            // A granted floor marks the local user as the talker, and this is the
                            // only case that passes true.
                            it.setTalker(localUserId, null, true)
                        }
                    }

                    is FloorDenyEvent -> {
                        mapUseCase?.let {
                            it.setTalker(0, null, false)
                        }
                    }

                    is FloorRevokeEvent -> {
                        mapUseCase?.let {
                            it.setTalker(0, null, false)
                        }
                    }

                    is FloorTakenEvent -> {
                        mapUseCase?.let {
                            val participant = event.participant
                            // A floor taken by another participant names that participant's uid
                            // and object, with false.
                            it.setTalker(participant.userId, participant, false)
                        }
                    }

                    is EmergencyCallEvent -> onUpdateParticipants(event.call, false)
                    is EmergencyEscalateEvent -> onUpdateParticipants(event.call, false)
                    is EmergencyErrorEvent, is EmergencyCancelEvent -> onUpdateParticipants(event.call, false)
                    else -> {}
                }
            }
        }
    }
}
