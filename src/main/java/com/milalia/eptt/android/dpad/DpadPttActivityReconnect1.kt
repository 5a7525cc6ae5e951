/*
 * Restarts the core through the bound service's chat manager, choosing the restart mode from the
 * reconnection enum. Nothing happens if the service is not bound or the chat manager is missing.
 */
package com.milalia.eptt.android.dpad

import app.injection.ServiceBinder
import com.milalia.eptt.android.domain.`CommonUseCase$ReconnectionEnum`
import com.milalia.eptt.core.platform.PlatformLog
import com.milalia.eptt.jcommon.Debugger

suspend fun DpadPttActivity2.reconnect(reconState: `CommonUseCase$ReconnectionEnum`) {
    if (ServiceBinder.bound) {
        ServiceBinder.service?.service?.chatManager?.let {
            // The core is stopped before the switch, so every branch starts from a stopped core.
            it.stopCore()

            val ac = coreState.activationCode()
            Debugger.w("PTT", "reconnect: reconState=$reconState ac=${PlatformLog.beSensitive(ac)}")
            when (reconState) {
                `CommonUseCase$ReconnectionEnum`.RECONNECT_NO_PROV_CONFIG -> {
                    // Reuses the stored activation code when there is one, otherwise does a plain
                    // start.
                    if (ac != null) it.startCoreWithActivationCode(ac) else it.startCore()
                }
                // Any other enum value falls to the empty branch and leaves the core stopped.
                `CommonUseCase$ReconnectionEnum`.RECONNECT_FULL_CONFIG -> it.startCore()
                else -> {}
            }
        }
    }
}
