/*
 * Logs the call-manager listener's eventFlow subscriber count under tag CMEL whenever it changes.
 */
package com.milalia.eptt.android.sdklisteners

import kotlinx.coroutines.flow.collectLatest
import app.util.StringUtils

class CallManagerEventListenerSubCount(private val listener: CallManagerEventListener) {
    suspend fun run() {
        // collectLatest drops an unfinished log call when a newer count arrives.
        listener.eventFlow.subscriptionCount
            .collectLatest { count ->
                StringUtils.infoWithInt(count as Int, "subCount=", "CMEL")
            }
    }
}
