package com.milalia.eptt.android.common;

import android.content.Context;

/**
 * A channel selector that talks to a device service instead of receiving intents:
 * ChannelSelectionManager hands it the service context through init.
 */
public interface ChannelServiceAware extends Channel {
    void init(Context context);
}
