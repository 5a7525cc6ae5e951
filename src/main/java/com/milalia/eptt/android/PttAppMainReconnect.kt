/*
 * Restarts the bound service's chat core according to the requested reconnection mode. Nothing
 * happens unless the binder is bound, a service is present and the chat manager is non-null. In
 * every such case the core is stopped first.
 */
package com.milalia.eptt.android

import app.injection.ServiceBinder
import com.milalia.eptt.android.domain.`CommonUseCase$ReconnectionEnum` as ReconnectionEnum
import com.milalia.eptt.core.platform.PlatformLog
import com.milalia.eptt.jcommon.Debugger

internal fun PttAppBase.reconnect(reconnectionState: ReconnectionEnum) {
    if (ServiceBinder.bound) {
        val escService = ServiceBinder.service
        if (escService != null) {
            escService.service.chatManager?.apply {
                stopCore()

                val ac = app.core.CommonUseCase.getSessionKey()
                Debugger.w("PTTAPP", "reconnect: reconState=$reconnectionState ac=${PlatformLog.beSensitive(ac)}")

                // For any mode other than the two listed, no start call follows stopCore.
                when (reconnectionState) {
                    ReconnectionEnum.RECONNECT_FULL_CONFIG -> {
                        startCore()
                    }
                    ReconnectionEnum.RECONNECT_NO_PROV_CONFIG -> {
                        // When there is no session key, this mode falls back to a plain startCore.
                        if (ac != null) {
                            startCoreWithActivationCode(ac)
                        } else {
                            startCore()
                        }
                    }
                    else -> {
                        //nothing
                    }
                }
            }
        }
    }
}
