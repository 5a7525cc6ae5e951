/*
 * Logs once, then forwards each eschat event to the given view model's handleSetupEvent,
 * suspending while the flow is collected.
 */
package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.jcommon.Debugger

internal suspend fun GroupListViewModel.collectSetupEvents(vm: GroupListViewModel) {
    Debugger.i("EVL", "collect GLVM setup")

    eschatEventListener.eventFlow.collect { event -> vm.handleSetupEvent(event) }
}
