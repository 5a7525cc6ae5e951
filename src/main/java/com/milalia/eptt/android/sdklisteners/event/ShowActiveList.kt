/*
 * Builds the pinned-or-active subset of the channel map, the same filter refresh applies while an
 * adhoc is pending, and emits it.
 */
package com.milalia.eptt.android.sdklisteners.event

import app.contacts.ChannelItem2
import com.milalia.eptt.android.dpad.channels.DpadChannelListViewModel

internal suspend fun DpadChannelListViewModel.showActiveList() {
    // gen new list
    val activeChannels = channelListUseCase.channelMap.filter {
        (it.value as ChannelItem2).let { c -> c.pinned || c.call?.callSession?.getActiveGroupId() == c.channel.id }
    }
    activeChannelChanges.emit(activeChannels)
}
