/*
 * Runnable that hands one long value to a message manager listener on whatever thread runs it.
 * Mode 0 asks the listener to update missing receiver metadata for that value, and any other mode
 * wraps the value in a MessageStatusEvent and dispatches it.
 */
package com.milalia.eptt.android.service;

import app.events2.MessageStatusEvent;
import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;

public final class EventDispatchTask implements Runnable {

    public final int mode;
    public final MessageManagerEventListener listener;
    public final long value;

    public EventDispatchTask(MessageManagerEventListener coreEventListener, long value, int mode) {
        this.mode = mode;
        this.listener = coreEventListener;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.listener.updateMissingMetaDataForReceivers(this.value);
                break;
            default:
                MessageManagerEventListener listener = this.listener;
                listener.getClass();
                listener.dispatchEvent(new MessageStatusEvent(value));
                break;
        }
    }
}
