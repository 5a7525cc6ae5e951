package com.milalia.eptt.android.domain.channels

import app.channel.core.ChannelEventCollector
import app.events.EventCollector
import com.milalia.eptt.android.sdklisteners.CallEventListener
import com.milalia.eptt.android.sdklisteners.event.CallEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

/** The scope the last-talker tracking runs in: the app scope. */
internal val LastTalker.scope: CoroutineScope
    get() = appScope

/** The call events of the SDK, read-only. */
internal val CallEventListener.callEvents: SharedFlow<CallEvent>
    get() = events

/** One call event for the last-talker table (the event collector's kind 12). */
internal suspend fun LastTalker.onCallEvent(event: CallEvent) {
    EventCollector(12, this).emit(event)
}

/** One ESChat event for the RX priority manager (kind 10: a new configuration re-applies it). */
internal suspend fun RxPriorityManager.onEvent(event: Any?) {
    EventCollector(10, this).emit(event)
}

/** One state of the dwell timer for the channel list's dwell listeners (the channel collector's kind 0). */
internal suspend fun ChannelListUseCase.onDwellTimerState(state: Any?) {
    ChannelEventCollector(this, 0).emit(state)
}
