package com.milalia.eptt.android.service;

import android.os.Bundle;

/**
 * What ChannelSelectionManager's selected-channel listener broadcasts through (the
 * CHANNEL_SELECTED_TX broadcast on a change). The listener is never set in the app, so nothing
 * here implements it.
 */
public interface IntentBroadcaster {
    void broadcast(String action, Bundle extras);
}
