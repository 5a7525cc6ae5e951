/*
 * Passes each connected flag from the event listener to handleConnected.
 */
package com.milalia.eptt.android.dpad

import kotlinx.coroutines.flow.collectLatest

internal suspend fun DpadPttActivity2.observeConnectedInner() {
    eschatEventListener.connectedFlow.collectLatest { connected -> handleConnected(connected) }
}
