package com.milalia.eptt.android.sdklisteners.event

/**
 * Show all channels on the list.
 *
 */
internal suspend fun DpadChannelListViewModel.allChannelsSoftKey() {
    // False selects the full channel list, the opposite of activeChannelsSoftKey.
    showActiveList(false)
}
