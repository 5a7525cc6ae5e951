/*
 * Feeds every call manager event into a CallEventSink built with this view model and 1, suspending
 * while the flow is collected.
 */
package com.milalia.eptt.android.viewmodel

import app.callwidget.CallEventSink

suspend fun CallViewModel.collectCallManagerEvents() {
    callManagerEventListener.eventFlow.collect(CallEventSink(this, 1))
}
