package com.milalia.eptt.android.sdklisteners.event

import com.milalia.eptt.android.dpad.channels.DpadChannelListViewModel

import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent
import com.milalia.eptt.jcommon.Debugger

/**
 * Resolve the event to a channel row id; -1 means no valid id.
 */
internal suspend fun DpadChannelListViewModel.onMessageManagerEvent(event: MessageManagerEvent) {
    val rowId = inCallMessaging.onMessageManagerEvent(event)
    // On -1, neither a row change nor a refresh is emitted.
    if (rowId == -1) {
        Debugger.w("DCHLVM", "onMessageManagerEvent invalid id")
        return
    }
    // The row change is emitted before refresh rebuilds the active list.
    channelListChanges.emit(rowId)
    refresh()
}
