/*
 * Suspends while collecting, handing each list-manager event to onCollectListEvents in order.
 */
package com.milalia.eptt.android.viewmodel

internal suspend fun PttActivityViewModel.collectListEvents() {
    listManagerEventListener.eventFlow.collect(this::onCollectListEvents)
}
