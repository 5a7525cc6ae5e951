package com.milalia.eptt.android.sdklisteners

import kotlinx.coroutines.flow.collectLatest
import app.util.StringUtils

/**
 * Logs every subCount value reported for the listener's event flow.
 */
class ESChatSubCountObserver(private val listener: ESChatEventListener) {
    suspend fun observe() {
        // collectLatest cancels an unfinished block once a newer subCount arrives; returns only
        // when the flow completes.
        listener.eventFlow.subscriptionCount.collectLatest { subCount ->
            StringUtils.infoWithInt(subCount, "subCount=", "EVL")
        }
    }
}
