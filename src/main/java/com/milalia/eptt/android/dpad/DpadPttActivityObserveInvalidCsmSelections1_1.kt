/*
 * Keeps only InvalidChannelSelectionEvent instances from the channel selector's events and passes
 * each to onChannelSelectorEvent; other event types are dropped.
 */
package com.milalia.eptt.android.dpad

import app.events2.InvalidChannelSelectionEvent
import kotlinx.coroutines.flow.filterIsInstance

internal suspend fun DpadPttActivity2.observeInvalidCsmSelectionsInner() {
    channelSelectorEventListener.eventFlow.filterIsInstance<InvalidChannelSelectionEvent>()
        .collect { event -> onChannelSelectorEvent(event) }
}
