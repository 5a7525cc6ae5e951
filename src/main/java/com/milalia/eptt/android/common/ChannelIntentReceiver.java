package com.milalia.eptt.android.common;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * A channel selector driven by broadcast intents (channel knob or keys): ChannelSelectionManager
 * registers it with its filter, ESChatService unregisters it.
 */
public abstract class ChannelIntentReceiver extends BroadcastReceiver implements Channel {
    public abstract IntentFilter getIntentFilter();
}
