/*
 * Restarts the chat core through the bound service. It does nothing unless ServiceBinder is bound
 * and a chatManager is reachable. It then stops the core, calls the activity's onReconnect, and
 * starts the core in the way reconState picks.
 */
package com.milalia.eptt.android

import com.milalia.eptt.android.domain.`CommonUseCase$ReconnectionEnum` as ReconnectionEnum
import com.milalia.eptt.core.platform.PlatformLog
import com.milalia.eptt.jcommon.Debugger
import app.injection.ServiceBinder
import app.core.CommonUseCase as SessionHelper

internal fun PttActivity2.reconnect(reconState: ReconnectionEnum) {
    if (ServiceBinder.bound) {
        ServiceBinder.service?.let { it.service.chatManager }?.apply {
            stopCore()
            this@reconnect.onReconnect()
            val ssx = SessionHelper.getSessionKey()
            val ac = PlatformLog.beSensitive(ssx)
            Debugger.w("PTT", "reconnect: reconState=${reconState} ac=${ac}")
            when (reconState) {
                ReconnectionEnum.RECONNECT_FULL_CONFIG -> {
                    startCore()
                }
                ReconnectionEnum.RECONNECT_NO_PROV_CONFIG -> {
                    // With no provisioning config, a non-null session key is passed as the
                    // activation code; any other enum value leaves the core stopped.
                    if (ssx != null) {
                        startCoreWithActivationCode(ssx)
                    } else {
                        startCore()
                    }
                }
                else -> { }
            }
        }
    }
}
