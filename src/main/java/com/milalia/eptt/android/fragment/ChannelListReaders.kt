package com.milalia.eptt.android.fragment

import com.milalia.eptt.android.viewState.ViewState
import com.milalia.eptt.android.viewmodel.CallViewModel
import com.milalia.eptt.android.domain.`CommonUseCase$ReconnectionEnum` as ReconnectionEnum
import com.milalia.eptt.jcommon.Debugger
import com.milalia.eptt.android.domain.channels.ChannelListUseCase
import app.injection.ServiceBinder
import app.core.CallManagerUseCase
import app.tunables.UiTunables
import com.milalia.eptt.android.service.ESChatManager

/**
 * Switches the app to [state], as CallViewModel.addSelectedEntry does for a picked entry: the
 * view state controller changes first, and outside the default orientation strategy the state is
 * also posted as the requested view state.
 */
fun CallViewModel.setViewState(state: ViewState) {
    viewStateManager.changeViewState(state)
    if (!orientationManager.isUsingDefaultStrategy()) {
        requestedViewState.postValue(state)
    }
}

/**
 * Pull-to-refresh on the channel list: reconnects the core the way the activities' reconnect does
 * (PttAppBase.reconnect), with the reconnection type the session state gives. RECONNECT_SKIP (and
 * an unbound service) leaves everything as it is.
 */
fun CallViewModel.requestReconnection() {
    val reconState = commonUseCase.reconnectionType
    Debugger.w("CVM", "requestReconnection: reconState=$reconState")
    if (reconState == ReconnectionEnum.RECONNECT_SKIP || !ServiceBinder.bound) {
        return
    }
    val manager = ServiceBinder.service?.let { it.service.chatManager } ?: return
    manager.stopCore()
    when (reconState) {
        ReconnectionEnum.RECONNECT_FULL_CONFIG -> manager.startCore()
        ReconnectionEnum.RECONNECT_NO_PROV_CONFIG -> {
            // Without a session key this falls back to a plain start.
            val ssx = app.core.CommonUseCase.getSessionKey()
            if (ssx != null) manager.startCoreWithActivationCode(ssx) else manager.startCore()
        }
        else -> { }
    }
}

/** The channel screen's startup TX pick goes through its channel use case (autoSelectTxChannel). */
val ChannelListFragment.autoSelectUseCase: ChannelListUseCase
    get() = channels

/**
 * The startup pick is allowed when the default callee drives TX selection (isSciEnabled: default
 * callee on, channel selector off), the gate selectDefaultGroupForTx applies.
 */
fun ChannelListUseCase.canAutoSelectAtStartup(): Boolean = isSciEnabled()

private fun sessionChatManager(): ESChatManager? =
    if (ServiceBinder.bound) ServiceBinder.service?.let { it.service.chatManager } else null

/**
 * Emergency calling is on in the session's configuration (feature key 24), the key
 * ChannelSelectionManager checks before its emergency gate; false without a bound service.
 */
fun UiTunables.isEmergencyEnabled(): Boolean =
    sessionChatManager()?.getConfiguration()?.featureKeys?.get(24) == true

/** The service's emergency call manager is in an emergency mode (EmergencyCallManager.isEmergencyActive). */
fun CallManagerUseCase.isEmergencyActive(): Boolean =
    sessionChatManager()?.callManager?.isEmergencyActive() == true
