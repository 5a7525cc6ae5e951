/*
 * A Runnable that carries an event id, a status and a serializable payload to an untyped target.
 * When run, it uses kind to dispatch either a call error event or a search results event.
 */
package com.milalia.eptt.android.service;

import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import com.milalia.eptt.android.sdklisteners.ListManagerEventListener;
import com.milalia.eptt.core.common.ListManagementResponse;
import app.events2.SearchResults;
import events.CallErrorEvent;

import java.io.Serializable;

public final class ListNotifyTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int eventId;
    public final int status;
    public final Serializable payload;

    public ListNotifyTask(
            final Object target,
            final int eventId,
            final int status,
            final Serializable payload,
            final int kind) {
        this.kind = kind;
        this.target = target;
        this.eventId = eventId;
        this.status = status;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // kind 0 needs a CallManagerEventListener target and a String payload. Any other kind
        // needs a ListManagerEventListener and an LmEntry array. A mismatch throws
        // ClassCastException only when run.
        switch (kind) {
            case 0:
                ((CallManagerEventListener) target).dispatchEvent(
                        new CallErrorEvent(eventId, status, (String) payload));
                return;
            default:
                ((ListManagerEventListener) target).dispatchEvent(
                        new SearchResults(eventId, status, (ListManagementResponse.LmEntry[]) payload));
                return;
        }
    }
}
