package com.milalia.eptt.android.sdklisteners.event

import com.milalia.eptt.android.dpad.channels.DpadChannelListViewModel

import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.jcommon.Debugger

internal suspend fun DpadChannelListViewModel.onESChatEvent(event: ESChatEvent) {
    val groupList = (event as? app.events2.ListDataEvent)?.list as? GroupList ?: return
    Debugger.v("DCHLVM", "new group list")
    // Each new group list is passed whole to adaptGroups.
    channelListUseCase.adaptGroups(groupList, "list data")
}

/** A new group list that the D-pad channel list collector has already taken from its list event. */
internal suspend fun DpadChannelListViewModel.onESChatEvent(groupList: GroupList) {
    Debugger.v("DCHLVM", "new group list")
    channelListUseCase.adaptGroups(groupList, "list data")
}
