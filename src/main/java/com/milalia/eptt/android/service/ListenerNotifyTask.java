/*
 * A Runnable that dispatches the shared RefreshEvent to a call-manager listener. It does so only
 * when kind is 0, which only the three-argument constructor can set.
 */
package com.milalia.eptt.android.service;

import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import events.RefreshEvent;

public final class ListenerNotifyTask implements Runnable {
    public final int kind;
    public final AppComponent target;

    // This constructor always uses kind 1, whatever is passed in
    public ListenerNotifyTask(final AppComponent target, final int kind) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public final void run() {
        // Tasks from the two-argument constructor always hold kind 1, so they reach the default
        // branch and do nothing.
        switch (kind) {
            case 0:
                ((CallManagerEventListener) target).dispatchEvent(RefreshEvent.INSTANCE);
                return;
            default:
                // nothing to notify for the other kinds
                return;
        }
    }

    /**
     * This overload keeps the kind as given; the byte only gives it a separate signature.
     */
    public ListenerNotifyTask(final AppComponent target, final int kind, final byte marker) {
        this.kind = kind;
        this.target = target;
    }
}
