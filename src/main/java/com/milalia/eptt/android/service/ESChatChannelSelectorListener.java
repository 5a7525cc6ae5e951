package com.milalia.eptt.android.service;

/**
 * The service's channel selector listener: told when the selector attaches or detaches and when a
 * transmit channel is selected, with where the selection came from.
 */
public interface ESChatChannelSelectorListener {

    /**
     * Where a channel selection came from (stored by ordinal in the service state). The channel
     * list reads ordinal 1 as the user's selection on the channel selector (ChannelSelectorEventHandler).
     */
    enum Source {
        API_SELECTION,
        CHANNEL_SELECTOR,
        DEFAULT_CALLEE,
        PTT_CALL
    }
}
