package dpad.channels.callbacks

import app.contacts.ChannelItem2

/** A D-pad channel screen registered with ChannelsScreenActions. */
interface ChannelsScreenListener {
    fun onChannelFocused(channel: ChannelItem2)
}
