package com.milalia.eptt.android.sdklisteners;

import com.milalia.eptt.android.sdklisteners.event.LocationManagerEvent;

import dispatch.task.q_2;
import dispatch.task.x_2;

import kotlinx.coroutines.flow.e_2;

/**
 * Publishes location events through eventFlow without logging. Its coroutine context is x_2.a
 * alone.
 */
public final class LocationManagerEventListener implements q_2 {
    public final e_2 eventFlow;

    public LocationManagerEventListener() {
        this.eventFlow = j7.l_2.b(0, 7, null);
    }

    /**
     * Returns once the launch is issued.
     */
    public final void dispatchEvent(LocationManagerEvent event) {
        kotlinx.coroutines.a_2.g(
                this,
                null, null,
                new LocationManagerEventListener$dispatchEvent$1(
                        this, event, null), 3);
    }

    @Override
    public final M6.g getCoroutineContext() {
        return x_2.a;
    }
}
