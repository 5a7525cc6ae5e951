/*
 * Collects call manager events, each handled by handleCallCounts, which rereads the calls.
 */
package com.milalia.eptt.android.viewmodel

private suspend fun CallWidgetViewModel.collectCallManagerEvents() {
    callManagerEventListener.eventFlow.collect(::handleCallCounts)
}
