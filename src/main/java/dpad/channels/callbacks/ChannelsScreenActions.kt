package dpad.channels.callbacks

import javax.inject.Inject
import listeners.ListenerList

/**
 * Shared by the D-pad channel screens: the screens that are shown register in registry while
 * their view lives, and state is the soft-key state they show.
 */
class ChannelsScreenActions @Inject constructor() {
    @JvmField
    val registry = ListenerList<ChannelsScreenListener>()

    var state = ChannelsSoftKeyState(showAllChannels = false, showActiveChannels = false)
}
