/*
 * Selectable channel source: reports its channel, availability and manufacturer match, and takes a
 * selector callback.
 */
package com.milalia.eptt.android.common;

public interface Channel {
    int getChannel();

    boolean isAvailable();

    boolean isInfinite();

    boolean isManufacturerMatch();

    void registerChannelKeyListener(ChannelSelectorCallback listener);
}
