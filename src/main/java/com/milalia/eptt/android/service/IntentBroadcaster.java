package com.milalia.eptt.android.service;

import android.os.Bundle;

/**
 * What ChannelSelectionManager's selected-channel listener broadcasts through (the
 * CHANNEL_SELECTED_TX broadcast on a change): the service's SystemIntentHelper.broadcast (the
 * listener the service's start sets).
 */
public interface IntentBroadcaster {
    void broadcast(String action, Bundle extras);
}
