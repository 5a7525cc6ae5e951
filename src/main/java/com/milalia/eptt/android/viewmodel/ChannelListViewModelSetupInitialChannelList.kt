/*
 * Adapts any non-null group list into channelListUseCase. Unlike SetupChannelList, it neither
 * checks the existing map nor publishes one.
 */
package com.milalia.eptt.android.viewmodel

internal class InitialChannelListSetup(
    private val receiver: ChannelListViewModel
) {
    suspend operator fun invoke() {
        receiver.groupListUseCase.getGroupList()?.let {
            receiver.channelListUseCase.adaptGroups(it, "setup initial channel list")
        }
    }
}
