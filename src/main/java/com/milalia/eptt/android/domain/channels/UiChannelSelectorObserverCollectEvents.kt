/*
 * Forwards each channel selector event, in the observer's scope, to onChannelSelectorEvent.
 */
package com.milalia.eptt.android.domain.channels

import kotlinx.coroutines.launch

private fun UiChannelSelectorObserver.collectEvents() = scope.launch {
    channelSelectorEventListener.selectorEvents.collect(
        ::onChannelSelectorEvent
    )
}
