/*
 * Emits a channel event to _channelEvent from a new main-dispatcher coroutine, so the caller
 * returns without waiting for the emit.
 */
package com.milalia.eptt.android.viewmodel

import app.callwidget.ChannelEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ChannelListViewModel.emitEvent(event: ChannelEvent) {
    CoroutineScope(Dispatchers.Main).launch {
        _channelEvent.emit(event)
    }
}
