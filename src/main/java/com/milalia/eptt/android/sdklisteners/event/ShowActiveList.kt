package com.milalia.eptt.android.sdklisteners.event

import com.milalia.eptt.android.dpad.channels.DpadChannelListViewModel

internal suspend fun DpadChannelListViewModel.showActiveList() {
    // gen new list
    val activeChannels = channelListUseCase.channelMap.filter {
        // Unlike refresh, this filter applies whatever adhocPending is.
        it.value.isPinned() || (it.value.callHolder.callId() == it.value.channel.id)
    }
    activeChannelChanges.emit(activeChannels)
}
