/*
 * Delivers one lifecycle event singleton to a single listener: code 0 gives IdleEvent, 1
 * ClosedEvent, 2 PausedEvent, 3 ReadyEvent, and any other value StoppedEvent.
 */
package com.milalia.eptt.android.service;

import app.events2.ClosedEvent;
import app.events2.IdleEvent;
import app.events2.PausedEvent;
import app.events2.ReadyEvent;
import app.events2.StoppedEvent;

import com.milalia.eptt.android.sdklisteners.ESChatEventListener;

/**
 * A runnable object to dispatch an SDK event
 */
public final class ListenerEventTask implements Runnable {
    public final int eventCode;
    public final ESChatEventListener listener;

    public ListenerEventTask(ESChatEventListener listener, int eventCode) {
        this.eventCode = eventCode;
        this.listener = listener;
    }

    @Override
    public final void run() {
        int code = this.eventCode;
        ESChatEventListener target = this.listener;
        switch (code) {
            default:
                target.getClass();
                target.dispatchEvent(StoppedEvent.INSTANCE);
                return;
            case 3:
                target.getClass();
                target.dispatchEvent(ReadyEvent.INSTANCE);
                return;
            case 2:
                target.dispatchEvent(PausedEvent.INSTANCE);
                return;
            case 1:
                target.getClass();
                target.dispatchEvent(ClosedEvent.INSTANCE);
                return;
            // Code 0 has no statements of its own. It leaves the switch and reaches the IdleEvent
            // dispatch below, the only path there because every other case returns.
            case 0:
        }
        target.getClass();
        target.dispatchEvent(IdleEvent.INSTANCE);
    }
}
