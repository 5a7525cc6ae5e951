/*
 * Receives the channel newly chosen for transmit.
 */
package app.channel.core;

import app.contacts.ChannelItem2;

public interface TxListener {
    void onTxChannelChanged(ChannelItem2 channelItem);
}
