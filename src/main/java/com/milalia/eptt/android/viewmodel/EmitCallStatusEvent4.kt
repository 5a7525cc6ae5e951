/*
 * Emits one status event to the widget's flow: call id, tx item from buildTxState, active call
 * count, a background picked from the flags, and the reason.
 */
package com.milalia.eptt.android.viewmodel

import app.contacts.CallStatusEvent
import com.milalia.eptt.android.model.CallWidgetBackground
import com.milalia.eptt.jcommon.Debugger

internal suspend fun CallWidgetViewModel.emitCallStatusEvent(
    callId: Int, waitingForFloor: Boolean, txPermitted: Boolean, txActive: Boolean, reason: String
) {
    Debugger.i(CallWidgetViewModel.TAG, "emit call status")
    eventsMutable.emit(
        CallStatusEvent(
            callId,
            buildTxState(),
            activeCallCount(),
            when {
                // First match wins: trying already excludes granted, but a granted emergency call
                // shows Granted, not Emergency.
                waitingForFloor ->
                    CallWidgetBackground.WaitingForFloor

                txPermitted ->
                    CallWidgetBackground.Granted

                txActive ->
                    CallWidgetBackground.Emergency

                else ->
                    currentBackground()
            },
            reason
        )
    )
}
