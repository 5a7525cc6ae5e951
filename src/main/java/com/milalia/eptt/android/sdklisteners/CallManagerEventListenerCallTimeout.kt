/*
 * Emits a CallStartedEvent for the active call on the listener's eventFlow, but gives up after ten
 * seconds and logs an error instead of letting the timeout propagate.
 */
package com.milalia.eptt.android.sdklisteners

import app.events2.CallStartedEvent
import com.milalia.eptt.android.service.ActiveCall
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout

class CallManagerEventListenerCallTimeout(private val listener: CallManagerEventListener, private val service: ActiveCall) {
    suspend fun run() {
        try {
            // The UI gets at most 10 seconds to handle the new call.
            withTimeout(10000L) {
                async {
                    listener.eventFlow.emit(
                        CallStartedEvent(service)
                    )
                }.await()
            }
        } catch (e: TimeoutCancellationException) {
            // Only the timeout is caught, so run then returns normally and the caller cannot tell
            // the event went undelivered.
            e.printStackTrace()
            Debugger.e("CMEL", "ESCCallMan call() handling by UI exceeded max time", e)
        }
    }
}
