package com.milalia.eptt.android.sdklisteners.event

import com.milalia.eptt.android.dpad.channels.DpadChannelListViewModel

/**
 * Show the pinned channels and active channels.
 *
 */
internal suspend fun DpadChannelListViewModel.activeChannelsSoftKey() {
    // True selects the pinned-and-active view; allChannelsSoftKey passes false.
    showActiveList(true)
}
