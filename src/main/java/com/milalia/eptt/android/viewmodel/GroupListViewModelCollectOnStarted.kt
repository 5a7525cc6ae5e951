/*
 * Logs once, then forwards each eschat event to the given view model's handleStartedEvent,
 * suspending while the flow is collected.
 */
package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.jcommon.Debugger

internal suspend fun GroupListViewModel.collectOnStarted(vm: GroupListViewModel) {
    Debugger.i("EVL", "collect GLVM onStarted")

    eschatEventListener.eventFlow.collect { event -> vm.handleStartedEvent(event) }
}
