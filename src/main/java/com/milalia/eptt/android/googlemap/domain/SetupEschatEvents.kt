/*
 * Keeps registeredGroups in step with group eschat events: a subscription adds the group once and
 * shows a ping, and other types remove it and drop a matching group location registration.
 */
package com.milalia.eptt.android.googlemap.domain

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent as EschatEvent
import com.milalia.eptt.android.sdklisteners.event.EschatEventType

internal suspend fun MapSdkObserverUseCase.setupEschatEvents() {
    eschatEventListener.events.collect { ev ->
        when (ev) {
            is EschatEvent.GroupEvent -> {
                val group = registeredGroups.findEntry { it.id == ev.gid }
                // A repeated SUBSCRIBE for a known gid adds nothing but still shows the ping.
                if (ev.type == EschatEventType.SUBSCRIBE) {
                    if (group == null) {
                        registeredGroups.add(
                            ev
                        )
                    }
                    view.showPing(ev)
                } else {
                    registeredGroups.remove(group)
                    // Deregistration happens only when the currently registered id equals this
                    // gid.
                    if (groupLocationListener.groupLocationEventUserId == ev.gid) groupLocationListener.deregisterGroupLocationEvents(
                        ev.gid
                    )
                }
            }
        }
    }
}
