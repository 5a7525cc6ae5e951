/*
 * Callbacks from the channel list covering ad hoc mode changes, changed or updated channels,
 * errors, and whole-list changes.
 */
package app.channel.core;

import app.contacts.ChannelItem2;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase$Error;

public interface ChannelListListener {
    void onAdhocStateChanged(boolean enabled);

    void onChannelChanged(ChannelItem2 channelItem);

    void onChannelUpdated(ChannelUpdated content);

    void onError(ChannelListUseCase$Error error);

    void onListChanged();
}
