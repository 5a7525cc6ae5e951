package com.milalia.eptt.android.common;

/**
 * onSelectChannel carries both the selected channel and its index.
 */
public interface ChannelSelectorCallback {
    void onAttached();

    void onDetached();

    void onSelectChannel(Channel channel, int index);

    void onSelectNext();

    void onSelectPrevious();
}
