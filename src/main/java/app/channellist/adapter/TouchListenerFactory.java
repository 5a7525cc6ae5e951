/*
 * Makes the PTT touch listener for a channel row. A null result leaves the button's current
 * listener in place.
 */
package app.channellist.adapter;

import app.contacts.ChannelItem2;
import app.touch.PttTouchListener;

public interface TouchListenerFactory {
    PttTouchListener createTouchListener(ChannelItem2 channelState);
}
