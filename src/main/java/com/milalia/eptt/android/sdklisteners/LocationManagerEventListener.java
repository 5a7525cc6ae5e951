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
        this.eventFlow = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    }

    /**
     * Returns once the launch is issued.
     */
    public final void dispatchEvent(LocationManagerEvent event) {
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new LocationManagerEventDispatch(this, event).dispatch(continuation));
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return Dispatchers.getDefault();
    }
}
