/*
 * Logs once, then forwards each eschat event to the given view model's handleEschatEvent,
 * suspending while the flow is collected.
 */
package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.jcommon.Debugger

internal suspend fun GroupMembersViewModel.collectEschatEvents(vm: GroupMembersViewModel) {
    Debugger.i("EVL", "collect GRPMVM")

    eschatEventListener.eventFlow.collect { event -> vm.handleEschatEvent(event) }
}
