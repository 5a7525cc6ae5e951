package com.milalia.eptt.android.domain

import android.content.Context
import android.content.IntentFilter
import app.support.BaseState
import com.milalia.eptt.android.service.MultiActionReceiver
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * The producer behind TimeChangedUseCase.timeChangedFlow (the callbackFlow body of
 * TimeChangedUseCase.kt): registers one receiver for the time zone, clock and date change
 * broadcasts, sends each to the flow, and unregisters it when collection stops.
 */
internal suspend fun TimeChangedUseCase.produceTimeChanges(scope: ProducerScope<Any>) {
    val receiver = MultiActionReceiver(5, scope)
    val filter = IntentFilter().apply {
        addAction("android.intent.action.TIMEZONE_CHANGED")
        addAction("android.intent.action.TIME_SET")
        addAction("android.intent.action.DATE_CHANGED")
    }
    BaseState.registerReceiverCompat(context, receiver, filter, Context.RECEIVER_EXPORTED)
    scope.awaitClose {
        context.unregisterReceiver(receiver)
    }
}
