/*
 * Emits RxUpdateExpiredEvent into the timer's channel from a new coroutine, so callers never
 * suspend.
 */
package com.milalia.eptt.android.domain.channels

import app.channel.core.RxUpdateExpiredEvent
import com.milalia.eptt.android.domain.channels.RxUpdateTimer
import kotlinx.coroutines.launch

private fun RxUpdateTimer.emitRxUpdateExpired() = scope.launch {
    channel.emit(RxUpdateExpiredEvent)
}
