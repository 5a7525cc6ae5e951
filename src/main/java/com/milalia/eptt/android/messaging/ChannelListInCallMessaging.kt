package com.milalia.eptt.android.messaging

import app.core.StateProbe
import app.messaging.model.InCallMessagingEvent
import com.milalia.eptt.android.domain.GroupListUseCase
import com.milalia.eptt.android.domain.channels.ChannelListUseCase
import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent
import com.milalia.eptt.jcommon.Debugger
import app.dispatch.Dispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.injection.TextHelpers.debugInfoBoolean

/**
 * Component to process and handle in-call messaging events from the SDK.
 */
class ChannelListInCallMessaging(
    internal val channelListUseCase: ChannelListUseCase,
    internal val messages: StateProbe,
    internal val groupListUseCase: GroupListUseCase,
    private val dispatcher: Dispatcher,
) {

    /**
     * Updates the unopened state of the channel of a message read event
     */
    fun onMessageRead(eventChannel: InCallMessagingEvent) {
        // Every channel matched by the code below gets the same unopened value.
        val gid = eventChannel.contextInfo.gid
        val uids = eventChannel.contextInfo.memberIds
        val unOpened = eventChannel.unopened
        Debugger.i("CLICM", "messageReadEvent gid=$gid unOpened=$unOpened uids=${uids?.toList()}")
        // a negative gid is resolved through the channel of the uids, -2 when no channel matches
        val channelId = if (gid < 0) {
            uids?.let { channelListUseCase.getChannelByUids(it)?.channel?.id ?: -2 }
        } else {
            gid
        }
        // channelId is null only when gid is negative and uids is null.
        if (channelId != null) {
            // An id that is not in channelMap, such as -2, leaves the map unchanged.
            channelListUseCase.channelMap[channelId]?.hasUnreadMessages = unOpened
            // Whenever a channel id resolved, the ad hoc channel also takes the new unopened
            // value.
            val adHocChannel = channelListUseCase.getAdhocChannel()?.also {
                debugInfoBoolean("messageReadEvent message read event ", "CLICM", unOpened)
                it.hasUnreadMessages = unOpened
            }
            if (adHocChannel != null) {
                return
            }
        }
        // This is also logged when an id resolved but no ad hoc channel exists, even if channelMap
        // was updated.
        Debugger.w("CLICM", "messageReadEvent null channel map Id")
    }

    /** Handles a message manager event (onMessageManagerEvent): the channel id it concerns, -1 for none. */
    suspend fun handleEvent(messageManagerEvent: MessageManagerEvent): Int = onMessageManagerEvent(messageManagerEvent)

    /**
     * Handles a message manager event on the IO dispatcher
     */
    suspend fun onMessageManagerEvent(
        messageManagerEvent: MessageManagerEvent,
    ): Int {
        // The caller suspends until handling finishes on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            ChannelListInCallMessagingOnMessageManagerEvent2(messageManagerEvent, this@ChannelListInCallMessaging).invoke(this)
        }
    }

}
