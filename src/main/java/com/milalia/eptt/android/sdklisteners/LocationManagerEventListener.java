package com.milalia.eptt.android.sdklisteners;

import com.milalia.eptt.android.sdklisteners.event.LocationManagerEvent;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * Publishes location events through eventFlow without logging. Its coroutine context is Dispatchers.getDefault()
 * alone.
 */
public final class LocationManagerEventListener implements CoroutineScope {
    public final MutableSharedFlow eventFlow;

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
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return Dispatchers.getDefault();
    }
}
