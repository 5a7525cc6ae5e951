/*
 * Callbacks a channel selector handler delivers for attach changes, invalid picks and completed
 * selections.
 */
package app.channel.core;

import app.contacts.ChannelItem2;

public interface ChannelSelectorListener {
    void onAttachStateChanged(boolean attachedState);
    void onChannelInvalid(int channelNumber);
    void onChannelSelected(ChannelItem2 selected);
}
