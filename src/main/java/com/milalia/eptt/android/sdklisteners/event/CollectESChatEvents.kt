/*
 * Two collectors that each suspend for as long as their flow runs, so each needs its own
 * coroutine.
 */
package com.milalia.eptt.android.sdklisteners.event

import com.milalia.eptt.android.dpad.channels.DpadChannelListViewModel

internal suspend fun DpadChannelListViewModel.collectESChatEvents1() {
    eschatEventListener.events.collect(::onESChatEvent)
}

internal suspend fun DpadChannelListViewModel.collectESChatEvents2() {
    messageManagerEventListener.events.collect(::onMessageManagerEvent)
}
