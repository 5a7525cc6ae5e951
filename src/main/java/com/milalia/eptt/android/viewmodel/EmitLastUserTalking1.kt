/*
 * Shows the last talker's name as the title, then emits a status event tagged IDLE_LAST with the
 * current background; the name is logged only through PlatformLog.beSensitive.
 */
package com.milalia.eptt.android.viewmodel

import app.contacts.CallStatusEvent
import app.callwidget.LastTitle
import com.milalia.eptt.core.platform.PlatformLog
import com.milalia.eptt.jcommon.Debugger

private suspend fun CallWidgetViewModel.emitLastUserTalkingImpl(name: String, callId: Int) {
    Debugger.i(CallWidgetViewModel.TAG, "emitLastUserTalking: ${PlatformLog.beSensitive("name=$name")}")
    _txState.value = LastTitle(name)
    eventsMutable.emit(
        CallStatusEvent(
            callId,
            buildTxState(),
            activeCallCount(),
            currentBackground(),
            CallWidgetViewModel.IDLE_LAST
        )
    )
}
