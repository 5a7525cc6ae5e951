package com.milalia.eptt.android.domain.channels

import com.milalia.eptt.android.sdklisteners.CallEventListener
import com.milalia.eptt.android.sdklisteners.event.CallEvent

/** The call events initCallEvents collects: the SDK's call event listener (its `events` flow). */
internal val ChannelListUseCase.callEventSource: CallEventListener
    get() = callEventListener

/**
 * One call event from the flow: the channel list's call event handling (CallEventHandler: channels of the
 * active calls refreshed, ended calls removed from their channels, the rx queue and tx moves kept up).
 */
internal fun ChannelListUseCase.handleCallEvent(callEvent: CallEvent) {
    CallEventHandler(this).invoke(callEvent)
}
