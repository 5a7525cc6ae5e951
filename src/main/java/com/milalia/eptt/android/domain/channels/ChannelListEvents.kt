package com.milalia.eptt.android.domain.channels

/** A list received from the server (group, contact or member list), as the channel list names it. */
typealias ListEvent = app.events2.ListDataEvent
