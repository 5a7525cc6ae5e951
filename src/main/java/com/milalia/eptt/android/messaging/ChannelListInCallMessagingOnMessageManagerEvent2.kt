package com.milalia.eptt.android.messaging

import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent
import com.milalia.eptt.jcommon.Debugger
import app.events2.ContextThreadUpdate
import kotlinx.coroutines.CoroutineScope
import app.injection.ServiceBinder
import app.util.StringUtils

internal class ChannelListInCallMessagingOnMessageManagerEvent2(
    val event: MessageManagerEvent,
    val self: ChannelListInCallMessaging
) : suspend (CoroutineScope) -> Int
{
    // Returns the updated channel or group id, -2 when the ad-hoc channel was refreshed, or -1
    // when nothing matched.
    override suspend fun invoke(p0: CoroutineScope): Int {

        var channelMessUpdateId = -1

            if (event !is ContextThreadUpdate) return channelMessUpdateId

            val cxtId = event.contextId
            // Extract the message update information

            // Retrieve context using ServiceBinder and ChatManager
            val chatMessageCache = ServiceBinder.service?.service?.chatManager?.messageCache
            // Context info is looked up only while the service is bound and has a message cache;
            // otherwise it counts as missing.
            val cxtInfo = if (ServiceBinder.bound && chatMessageCache != null) {
                chatMessageCache.database.getContextInfo(cxtId)
            } else {
                null
            }

            if (cxtInfo == null) {
                Debugger.w("CLICM", "Message update cxtInfo null")
                return channelMessUpdateId
            }

            StringUtils.appendStringAndLog(
                StringBuilder().apply {
                    append("Message update contextId=").append(cxtInfo.cid)
                        .append(", newMessageCount=").append(event.newMessageIds?.size)
                        .append(" gid=").append(cxtInfo.gid)
                        .append(" uids=").append(cxtInfo.memberIds?.toList())
                },
                " ",
                "CLICM",
            )

            // Determine the channel or group to update
            val groupId = cxtInfo.gid
            // A negative groupId marks a context without a group, so the channel is matched by
            // participant uids instead.
            if (groupId < 0) {
                // Handle non-group or ad-hoc channels
                val matchingChannel = cxtInfo.memberIds?.let { self.channelListUseCase.getChannelByUids(it) }

                if (matchingChannel != null) {
                    // Update the matching channel
                    val channelId = matchingChannel.channel.id
                    self.channelListUseCase.channelMap[channelId]?.let {
                        // A null newMessageIds list counts as no new messages.
                        it.hasUnreadMessages = event.newMessageIds?.isNotEmpty() ?: false
                    }
                    channelMessUpdateId = channelId
                } else {
                    // Handle ad-hoc channel scenario
                    self.channelListUseCase.getAdhocChannel()?.let { adhocChannel ->
                        val adhocChannelUserIds = adhocChannel.call?.getParticipants()
                        val hasNewMessages = self.messages.hasActiveAdhocChannelMessage(
                            adhocChannelUserIds,
                        )
                        adhocChannel.hasUnreadMessages = hasNewMessages
                        // Ad-hoc updates are reported as -2 rather than a channel id; with no
                        // ad-hoc channel the result stays -1.
                        channelMessUpdateId = -2
                    } ?: Debugger.i("CLICM", "onMessageManagerEvent null adhoc channel")
                }
            } else {
                // Handle group chat channels
                channelMessUpdateId = groupId
                // groupId is returned even when no listed channel has that id; a missing group
                // entry clears the flag.
                self.channelListUseCase.channelMap[groupId]?.let { channelItem ->
                    val groupEntry = self.groupListUseCase.getGroupEntryByGid(groupId)
                    channelItem.hasUnreadMessages = groupEntry != null && self.messages.hasUnOpenedMessages(groupEntry)
                }
            }

            StringUtils.infoWithInt(channelMessUpdateId, "onMessageManagerEvent channelMessUpdateId=", "CLICM")

            return channelMessUpdateId

    }

}
