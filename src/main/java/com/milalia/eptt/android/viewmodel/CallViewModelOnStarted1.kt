/*
 * Feeds every Eschat listener event into a CallEventSink built with this view model and 0,
 * suspending while the flow is collected.
 */
package com.milalia.eptt.android.viewmodel

import app.callwidget.CallEventSink

suspend fun CallViewModel.collectEschatEvents() {
    eschatEventListener.eventFlow.collect(CallEventSink(this, 0))
}
