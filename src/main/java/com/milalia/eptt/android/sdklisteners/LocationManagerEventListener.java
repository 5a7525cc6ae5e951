/*
 * Holds the location event flows and the single group registered for location events.
 * dispatchEvent emits each LocationManagerEvent from a coroutine on the Default dispatcher, and
 * locationEvents is the read-only view of locationFlow. The registered group id is one slot:
 * registering overwrites it, and deregistering clears it only when the same id is passed.
 */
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

    public final void dispatchEvent(LocationManagerEvent event) {
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new LocationManagerEventDispatch(this, event).dispatch(continuation));
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return Dispatchers.getDefault();
    }

    /**
     * No replay and no buffer, the same as eventFlow.
     */
    private final MutableSharedFlow<com.milalia.eptt.core.common.Participant> locationFlow =
            kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    /** The participant locations of the registered group, for collectors. */
    public final kotlinx.coroutines.flow.SharedFlow<com.milalia.eptt.core.common.Participant> locationEvents =
            kotlinx.coroutines.flow.FlowKt.asSharedFlow(locationFlow);
    /** The group whose location events are registered (null when none is). */
    private String groupLocationEventUserId;

    public final String getGroupLocationEventUserId() {
        return groupLocationEventUserId;
    }

    /**
     * Replaces any earlier registration; a null gid empties the slot.
     */
    public final void registerGroupLocationEvents(String gid) {
        this.groupLocationEventUserId = gid;
    }

    /**
     * Example: with "A" registered, deregistering "B" keeps "A", while deregistering "A" leaves
     * null. A null gid throws a NullPointerException.
     */
    public final void deregisterGroupLocationEvents(String gid) {
        if (gid.equals(this.groupLocationEventUserId)) {
            this.groupLocationEventUserId = null;
        }
    }
}
