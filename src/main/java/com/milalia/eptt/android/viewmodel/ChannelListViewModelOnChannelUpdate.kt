/*
 * Wraps the channel id in ChannelUpdated before launching, then emits it to _channelUpdate from a
 * new main-dispatcher coroutine.
 */
package com.milalia.eptt.android.viewmodel

import app.channel.core.ChannelUpdated
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ChannelListViewModel.onChannelUpdate(channelId: Int) {
    val update = ChannelUpdated(channelId)
    CoroutineScope(Dispatchers.Main).launch {
        _channelUpdate.emit(update)
    }
}
