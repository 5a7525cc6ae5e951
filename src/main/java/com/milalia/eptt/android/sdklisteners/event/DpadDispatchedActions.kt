package com.milalia.eptt.android.sdklisteners.event

import app.dispatch.ActionDispatcher
import com.milalia.eptt.android.dpad.channels.DpadChannelListViewModel
import com.milalia.eptt.android.dpad.device.DpadDevice
import input.KeyEventData
import kotlinx.coroutines.flow.SharedFlow

/** The source of the d-pad actions the channel list observes (observeDpadEvents2): the d-pad device. */
internal val DpadChannelListViewModel.actionDispatcher: DpadDevice
    get() = dpadDevice

/** The key events the d-pad device dispatches. */
internal val DpadDevice.events: SharedFlow<KeyEventData>
    get() = keyEvents

/** One dispatched key event: ActionDispatcher kind 1 (the soft key opens the channel list's soft-key action). */
internal suspend fun DpadChannelListViewModel.onDispatchedAction(event: KeyEventData) {
    ActionDispatcher(1, this).emit(event)
}
