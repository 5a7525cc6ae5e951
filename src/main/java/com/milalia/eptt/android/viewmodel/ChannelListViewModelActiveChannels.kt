package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.milalia.eptt.android.model.`ESChatChannel$TxState`
import app.contacts.ChannelItem2 as ChannelItem

private fun ChannelListViewModel.activeChannels(channels: Map<Int, ChannelItem>): LiveData<Map<Int, ChannelItem>> =
    liveData {
        emit(
            channels.filter {
                // A channel counts as active if it has a call, has activity, or has its dwell
                // timer running; the map is emitted once.
                it.value.activeCall != null || it.value.hasActivity() || it.value.txState == `ESChatChannel$TxState`.DWELL_TIMER_ACTIVE
            }
        )
    }

/** The channel map's active channels (a call, activity or a running dwell timer): the expanded call widget's list. */
val ChannelListViewModel.activeChannelsLiveData: LiveData<Map<Int, ChannelItem>>
    get() = _channelMap.switchMap { activeChannels(it as Map<Int, ChannelItem>) }
