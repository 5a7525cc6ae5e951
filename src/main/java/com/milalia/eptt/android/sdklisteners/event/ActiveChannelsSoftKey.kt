package com.milalia.eptt.android.sdklisteners.event

/**
 * Show the pinned channels and active channels.
 *
 */
internal suspend fun DpadChannelListViewModel.activeChannelsSoftKey() {
    // True selects the pinned-and-active view; allChannelsSoftKey passes false.
    showActiveList(true)
}
