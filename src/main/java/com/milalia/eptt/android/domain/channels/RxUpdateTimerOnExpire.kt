/*
 * Logs the invoker's hash code, then collects the timer's channel and calls the invoker with the
 * collecting coroutine's scope for each value, ignoring the value.
 */
package com.milalia.eptt.android.domain.channels

import com.milalia.eptt.android.domain.channels.RxUpdateTimer
import app.dispatch.ActionInvoker
import kotlinx.coroutines.launch
import app.util.StringUtils

private fun RxUpdateTimer.onExpire(invoker: ActionInvoker) = scope.launch {
    // The collector is handed the scope it runs in
    val collectorScope = this
    StringUtils.verboseWithInt(invoker.hashCode(), "launch collector for ", "RXUT")
    channel.collect {
        invoker.invoke(collectorScope)
    }
}
