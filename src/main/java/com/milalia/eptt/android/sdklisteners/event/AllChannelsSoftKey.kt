package com.milalia.eptt.android.sdklisteners.event

import com.milalia.eptt.android.dpad.channels.DpadChannelListViewModel

/**
 * Show all channels on the list.
 *
 */
internal suspend fun DpadChannelListViewModel.allChannelsSoftKey() {
    // False selects the full channel list, the opposite of activeChannelsSoftKey.
    showActiveList(false)
}
