package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.jcommon.Debugger

/**
 * Suspends until the flow ends or the caller is cancelled; events run in order.
 */
internal suspend fun PttActivityViewModel.collectEschatEvents() {
    Debugger.i("EVL", "collect PAVM onStarted")
    // Run a collector for Eschat events
    eschatEventListener.eventFlow.collect(this::onESChatEventCollect)
}
