/*
 * Hands a new group list to the channel list use case, tagged with the source label
 * "adaptGroupList".
 */
package com.milalia.eptt.android.sdklisteners.event

import com.milalia.eptt.android.dpad.channels.DpadChannelListViewModel

import com.milalia.eptt.core.common.GroupList

/**
 * Pass the group list to ChannelListUseCase.
 */
internal suspend fun DpadChannelListViewModel.adaptGroupList(groupList: GroupList) {
    channelListUseCase.adaptGroups(groupList, "adaptGroupList")
}
