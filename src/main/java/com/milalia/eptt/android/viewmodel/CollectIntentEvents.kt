/*
 * Suspends while collecting, handing each intent event to onCollectIntentEvents in order.
 */
package com.milalia.eptt.android.viewmodel

internal suspend fun PttActivityViewModel.collectIntentEvents() {
    intentEventListener.eventFlow.collect(this::onCollectIntentEvents)
}
