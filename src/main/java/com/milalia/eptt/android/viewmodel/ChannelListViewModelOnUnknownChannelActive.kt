/*
 * Emits UnknownChannelActive for the given channel on _channelEvent from a new main-dispatcher
 * coroutine, so the caller is not kept waiting.
 */
package com.milalia.eptt.android.viewmodel

import app.callwidget.UnknownChannelActive
import app.contacts.ChannelItem2 as ChannelItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ChannelListViewModel.onUnknownChannelActive(channel: ChannelItem) {
    CoroutineScope(Dispatchers.Main).launch {
        _channelEvent.emit(UnknownChannelActive(channel))
    }
}
