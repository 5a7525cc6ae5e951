package app.channellist.adapter;

import app.contacts.ChannelItem;
import app.touch.PttTouchListener;

/**
 * A null return leaves the button's current touch listener unchanged.
 */
public interface TouchListenerFactory {
    PttTouchListener createTouchListener(ChannelItem channelState);
}
