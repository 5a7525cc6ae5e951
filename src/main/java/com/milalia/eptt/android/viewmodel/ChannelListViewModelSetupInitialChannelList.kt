package com.milalia.eptt.android.viewmodel

internal class InitialChannelListSetup(
    private val receiver: ChannelListViewModel
) {
    suspend operator fun invoke() {
        // With no current group list the channel list is left as it is.
        receiver.groupRepository.currentGroupList()?.let {
            receiver.list.adaptGroupList(it, "setup initial channel list")
        }
    }
}
