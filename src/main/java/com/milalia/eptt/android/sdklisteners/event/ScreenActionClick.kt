/*
 * Maps the two list-filter screen actions onto showActiveList, logging the new setting, and
 * ignores every other action.
 */
package com.milalia.eptt.android.sdklisteners.event

import com.milalia.eptt.android.dpad.channels.DpadChannelListViewModel

import com.milalia.eptt.android.navigation.ScreenAction
import com.milalia.eptt.jcommon.Debugger

/**
 * Handle a screen action.
 *
 */
internal suspend fun DpadChannelListViewModel.onScreenActionClick(scAction: ScreenAction) {
    // Only ShowActiveChannelsOnly (true) and ShowAllChannels (false) change the filter; any other
    // action returns without effect.
    when (scAction) {
        ScreenAction.ShowActiveChannelsOnly -> {
            Debugger.i("DCHLVM", "show active set to true")
            showActiveList(true)
        }
        ScreenAction.ShowAllChannels -> {
            Debugger.i("DCHLVM", "show active set to false")
            showActiveList(false)
        }
        else -> return
    }
}
