/*
 * Feeds listener event flows into collectors built around this view model, the Eschat flow in two
 * ways and the call-manager flow once; each call suspends while its flow keeps emitting.
 */
package com.milalia.eptt.android.viewmodel

import collectors.IndexedCollector
import com.milalia.eptt.android.sdklisteners.CallManagerListener

internal suspend fun RecentsListViewModel.collectEschatEvents() {
    eschatEventListener.eventFlow.collect(RecentsListCollector(this, 0))
}

internal suspend fun RecentsListViewModel.collectEschatEventsOnSetup() {
    eschatEventListener.eventFlow.collect(IndexedCollector(8, this))
}

internal suspend fun RecentsListViewModel.collectCallManagerEventsOnSetup() {
    (callManagerEventListener as CallManagerListener).eventFlow.collect(RecentsListCollector(this, 1))
}
