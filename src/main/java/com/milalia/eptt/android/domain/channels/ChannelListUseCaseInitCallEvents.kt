/*
 * Hands each callEventSource event to handleCallEvent; suspends until the flow ends.
 */
package com.milalia.eptt.android.domain.channels

import com.milalia.eptt.android.sdklisteners.event.CallEvent

internal suspend fun ChannelListUseCase.initCallEvents() {
    callEventSource.events
        .collect { callEvent: CallEvent-> handleCallEvent(callEvent) }
}
