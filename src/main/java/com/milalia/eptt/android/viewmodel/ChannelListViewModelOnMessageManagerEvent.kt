package com.milalia.eptt.android.viewmodel

import app.channel.core.ChannelUpdated
import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ChannelListViewModel.onMessageManagerEvent(event: MessageManagerEvent) {
    CoroutineScope(Dispatchers.Main).launch {
        // -1 marks an invalid channel id
        val id = messageHandler.handleEvent(event).takeIf { it != -1 }
        if (id != null) {
            _channelUpdate.emit(ChannelUpdated(id))
        } else {
            Debugger.w("CHLVM", "onMessageManagerEvent invalid id")
        }
        // Runs whether or not the id was valid.
        updateValidationState()
    }
}

/** The channel list's message event handler: its in-call messaging (unread state per channel). */
private val ChannelListViewModel.messageHandler: com.milalia.eptt.android.messaging.ChannelListInCallMessaging
    get() = inCallMessaging

/**
 * Brings the list's state up to date after a message event: the channel map (whose channels'
 * unread flags the handler has just set) is emitted again, so the list shows them.
 */
private fun ChannelListViewModel.updateValidationState() = emitList()
