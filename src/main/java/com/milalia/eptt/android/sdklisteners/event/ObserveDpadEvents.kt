/*
 * Forwards toolbar commands to onScreenActionClick and dispatched actions to onDispatchedAction;
 * each collector suspends while its flow runs.
 */
package com.milalia.eptt.android.sdklisteners.event

import com.milalia.eptt.android.dpad.channels.DpadChannelListViewModel

internal suspend fun DpadChannelListViewModel.observeDpadEvents1() {
    toolbarController.commandEvents.collect(::onScreenActionClick)
}

internal suspend fun DpadChannelListViewModel.observeDpadEvents2() {
    actionDispatcher.events.collect(::onDispatchedAction)
}
