/*
 * Rebuilds the channel map shown by the list and emits it on activeChannelChanges.
 */
package com.milalia.eptt.android.sdklisteners.event

import app.contacts.ChannelItem2
import com.milalia.eptt.android.dpad.channels.DpadChannelListViewModel

import com.milalia.eptt.jcommon.Debugger

/**
 * Regenerate the active channel list.
 */
internal suspend fun DpadChannelListViewModel.refresh() {
    Debugger.v("DCHLVM", "refresh filter=${channelListUseCase.adhocPending}")
    // With an adhoc pending, keep only pinned channels or channels whose call's active group is
    // the channel itself; otherwise emit every channel.
    val activeChannels = if (channelListUseCase.adhocPending) {
        channelListUseCase.channelMap.filter {
            (it.value as ChannelItem2).let { c -> c.pinned || c.call?.callSession?.getActiveGroupId() == c.channel.id }
        }
    } else {
        channelListUseCase.channelMap
    }
    activeChannelChanges.emit(activeChannels)
}
