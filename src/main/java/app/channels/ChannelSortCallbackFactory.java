/*
 * Hands out a new ChannelSortCallback on each get call, with a drag direction mask, swiping off
 * (0), and both positions reset to -1.
 */
package app.channels;

import javax.inject.Provider;

public final class ChannelSortCallbackFactory implements Provider {
    @Override
    public final Object get() {
        ChannelSortCallback callback = new ChannelSortCallback(51, 0);
        callback.fromPosition = -1;
        callback.toPosition = -1;
        return callback;
    }
}
