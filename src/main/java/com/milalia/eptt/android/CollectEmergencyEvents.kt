/*
 * Reports a network error for every emergency event that arrives on the eschat listener flow.
 */
package com.milalia.eptt.android

import com.milalia.eptt.android.util.SnackBarUtil
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.flow.filterIsInstance

internal suspend fun PttActivity2.collectEmergencyEvents() {
    eschatEventListener.eventFlow.filterIsInstance<EmergencyEvent>().collect { e ->
        Debugger.i("PTT", "*** received EmergencyEvent: ${e.currentStateStart}")
        // The call id comes from the NetworkErrorDataKeeper singleton, not from the event itself.
        networkUseCase.reportNetworkError(
            11,
            SnackBarUtil.NetworkErrorDataKeeper.getInstance().getCallid()
        )
    }
}
