package com.milalia.eptt.android.viewmodel

/** One-off events the channel list view model sends to its screen. */
sealed class ChannelListEvent {
    /** Open the detail screen of the channel. */
    object NavigateToDetail : ChannelListEvent()
}
