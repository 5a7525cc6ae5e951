/*
 * Runnable that carries one attach-state change to a channel selector listener, so it can be
 * posted to a handler and run on that handler's thread.
 */
package com.milalia.eptt.android.service;

import com.milalia.eptt.android.sdklisteners.ChannelSelectorEventListener;

public final class BooleanListenerTask implements Runnable {

    public final int mode;
    public final ChannelSelectorTarget listener;

    public BooleanListenerTask(
            final ChannelSelectorTarget coreEventListener,
            final int value) {
        mode = value;
        this.listener = coreEventListener;
    }

    @Override
    public final void run() {
        // Mode 0 reports attached (true); any other mode, including 1, reports detached (false).
        switch (mode) {
            case 0:
                ((ChannelSelectorEventListener) listener).onAttachStateChange(true);
                break;
            default:
                ((ChannelSelectorEventListener) listener).onAttachStateChange(false);
                break;
        }
    }
}
