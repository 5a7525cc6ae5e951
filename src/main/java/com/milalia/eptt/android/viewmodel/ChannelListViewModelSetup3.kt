/*
 * Fills channelListUseCase from the group list only while its channel map is empty and the group
 * list has entries. It then publishes the channel map to _channelMap whether or not adaptation
 * ran.
 */
package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.jcommon.Debugger

internal class SetupChannelList(
    private val receiver: ChannelListViewModel
) {
    suspend operator fun invoke() {
        receiver.groupListUseCase.getGroupList()?.let {
            with(receiver.channelListUseCase) {
                if (channelMap.isEmpty() && it.entries.isNotEmpty()) {
                    Debugger.i("CHLVM", "adapt group list")
                    adaptGroups(it, "view model setup")
                }
            }
        }
        receiver._channelMap.setValue(receiver.channelListUseCase.channelMap)
    }
}
