package com.milalia.eptt.android.common;

/**
 * onChannelChanged carries both the selected channel and its index.
 */
public interface ChannelSelectorCallback {
    void onStart();

    void onStop();

    void onChannelChanged(Channel channel, int index);

    void onGroupsRefreshed();

    void onDisconnect();
}
