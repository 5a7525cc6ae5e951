package dpad.channels.callbacks

/**
 * What the D-pad channel list shows: all channels, or the pinned and active ones. The screen's
 * title and its soft keys follow it.
 */
data class ChannelsSoftKeyState(
    val showAllChannels: Boolean,
    val showActiveChannels: Boolean,
)
