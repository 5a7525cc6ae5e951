package com.milalia.eptt.android.viewmodel

/**
 * Suspends until the flow ends or is cancelled; each call event runs in order.
 */
internal suspend fun PttActivityViewModel.collectCallEvents() {
    callManagerEventListener.eventFlow.collect(this::onCollectCallEvents)
}
