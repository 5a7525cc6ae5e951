package app.channellist.adapter;

import android.view.ContextMenu;

import app.contacts.ChannelItem;

/**
 * One callback per row action. Each receives the item the action came from.
 */
public interface ChannelActionListener {
    void onChannelSelected(ChannelItem item);
    void onChannelContextMenu(ContextMenu menu, ChannelItem item, boolean isRxOrTxState);

    void onChannelDetail(ChannelItem item);

    void onChannelMuted(ChannelItem item);

    void onChannelUnmuted(ChannelItem item);

    void onChannelPtt(ChannelItem item);
}
