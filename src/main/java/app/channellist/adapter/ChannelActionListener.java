/*
 * Declares the callbacks for a channel row: select, open details, mute, unmute, PTT, and building
 * its context menu with the row's receive or transmit state.
 */
package app.channellist.adapter;

import android.view.ContextMenu;

import app.contacts.ChannelItem2;

public interface ChannelActionListener {
    void onChannelSelected(ChannelItem2 item);
    void onChannelContextMenu(ContextMenu menu, ChannelItem2 item, boolean isRxOrTxState);

    void onChannelDetail(ChannelItem2 item);

    void onChannelMuted(ChannelItem2 item);

    void onChannelUnmuted(ChannelItem2 item);

    void onChannelPtt(ChannelItem2 item);
}
