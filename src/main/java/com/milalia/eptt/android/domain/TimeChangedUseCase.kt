/*
 * Turns the system's time, date and time-zone change broadcasts into a cold Flow. Each collector
 * registers its own exported receiver and unregisters it when its collection ends.
 */
package com.milalia.eptt.android.domain

import android.content.Context
import android.content.IntentFilter
import app.support.BaseState
import com.milalia.eptt.android.service.MultiActionReceiver
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class TimeChangedUseCase(private val context: Context) {
    fun getBroadcastReceiverFlow(): Flow<Any> = callbackFlow {
        val receiver = MultiActionReceiver(
            5,
            this
        )

        val filter = IntentFilter().apply {
            addAction("android.intent.action.TIMEZONE_CHANGED")
            addAction("android.intent.action.TIME_SET")
            addAction("android.intent.action.DATE_CHANGED")
        }

        BaseState.registerReceiverCompat(context, receiver, filter, Context.RECEIVER_EXPORTED)
        // awaitClose keeps the flow open until the collector cancels, then unregisters the
        // receiver so it does not outlive the collection.
        awaitClose {
            context.unregisterReceiver(receiver)
        }
    }
}
