/*
 * Logs the listener's eventFlow subscriber count under tag CEL each time it changes.
 */
package com.milalia.eptt.android.sdklisteners

import kotlinx.coroutines.flow.collectLatest
import app.util.StringUtils

class CallEventListenerSubCount(private val listener: CallEventListener) {
    suspend fun run() {
        // collectLatest cancels an unfinished log call when a newer count arrives.
        listener.eventFlow.subscriptionCount
            .collectLatest { count ->
                StringUtils.infoWithInt(count as Int, "subCount=", "CEL")
            }
    }
}
