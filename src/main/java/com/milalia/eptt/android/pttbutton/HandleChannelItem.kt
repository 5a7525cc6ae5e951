/*
 * Republishes the floor state of a channel item's active call, but only when that item is the
 * current transmit channel.
 */
package com.milalia.eptt.android.pttbutton

import app.contacts.ChannelItem2
import com.milalia.eptt.android.service.ActiveCall
import com.milalia.eptt.core.common.FloorState
import com.milalia.eptt.jcommon.Debugger

fun handleChannelItem(useCase: PttButtonUseCase, item: ChannelItem2?) {
    val current = useCase.channelListUseCase.getTxChannel()
    val currentId = current?.channel?.id
    val itemId = item?.channel?.id

    // Two nulls also match, but a null item then does nothing; an item with a different id is
    // ignored even if it has a call.
    if (currentId == itemId) {
        item?.let { channelItem ->
            channelItem.call?.let { call: ActiveCall ->
                Debugger.i(
                    "PBUC",
                    "rx set to channelId=${channelItem.channel.id} ${FloorState.getName(call.position)}"
                )
                useCase.emitCurrentState(call)
            }
        }
    }
}
