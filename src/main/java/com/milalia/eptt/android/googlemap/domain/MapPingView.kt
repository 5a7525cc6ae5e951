package com.milalia.eptt.android.googlemap.domain

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent

/** The map view part that shows a ping when a group is subscribed. */
interface MapPingView {
    fun showPing(event: ESChatEvent.GroupEvent)
}
