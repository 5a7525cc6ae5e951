/*
 * Collects the call event listener's flow, handing each event to handleCallEventWithTelecom.
 */
package com.milalia.eptt.android.viewmodel

private suspend fun CallWidgetViewModel.collectCallEvents() {
    callEventListener.eventFlow.collect(::handleCallEventWithTelecom)
}
