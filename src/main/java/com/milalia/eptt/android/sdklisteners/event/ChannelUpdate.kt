/*
 * Relays a channel update by emitting only the updated channel's id on channelListChanges.
 */
package com.milalia.eptt.android.sdklisteners.event

import com.milalia.eptt.android.dpad.channels.DpadChannelListViewModel

import app.channel.core.ChannelUpdated

internal suspend fun DpadChannelListViewModel.onChannelUpdate(channelUpdated: ChannelUpdated) {
    channelListChanges.emit(channelUpdated.id)
}
