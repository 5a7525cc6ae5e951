package com.milalia.eptt.android.dpad

import com.milalia.eptt.android.sdklisteners.InvalidCsmSelection
import kotlinx.coroutines.flow.filterIsInstance

internal suspend fun DpadPttActivity2.observeInvalidCsmSelectionsInner() {
    // Other channel selector event types are dropped before reaching the handler.
    channelSelectorEventListener.eventFlow.filterIsInstance<InvalidCsmSelection>()
        .collect { event -> onChannelSelectorEvent(event) }
}
