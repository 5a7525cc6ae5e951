/*
 * A channel-list row holder with context-menu support whose bindItem does nothing, leaving the
 * inflated row as it is.
 */
package app.channellist.adapter;

import app.contacts.ChannelItem2;

public final class EmptyContextMenuViewHolder extends ContextMenuViewHolder {

    @Override
    public final void bindItem(ChannelItem2 channelItem) {}

    public EmptyContextMenuViewHolder(ChannelListAdapter channelPresenter, n0.f_2 integerRh) {
        super(channelPresenter, integerRh);
    }

}
