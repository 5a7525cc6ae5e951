/*
 * Feeds every call listener event into a CallEventCollector for this view model, suspending while
 * the flow is collected.
 */
package com.milalia.eptt.android.viewmodel

import app.callwidget.CallEventCollector

suspend fun CallViewModel.collectCallEvents() {
    callEventListener.eventFlow.collect(CallEventCollector(this))
}
