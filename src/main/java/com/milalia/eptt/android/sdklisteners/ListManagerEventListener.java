/*
 * Publishes list manager events. dispatchEvent logs each event and emits it through eventFlow from
 * a new coroutine on the Default dispatcher; eventFlow keeps no replay or buffer, so an event
 * emitted while nothing collects is lost.
 */
package com.milalia.eptt.android.sdklisteners;

import kotlin.jvm.internal.Intrinsics;
import com.milalia.eptt.android.sdklisteners.event.ListManagerEvent;
import com.milalia.eptt.android.service.ServiceBase2;
import com.milalia.eptt.jcommon.Debugger;

import app.dispatch.Dispatcher;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class ListManagerEventListener extends ServiceBase2 implements CoroutineScope {
    public final MutableSharedFlow eventFlow;
    public final Dispatcher dispatcher;

    public ListManagerEventListener(Dispatcher dispatcher) {
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        this.dispatcher = dispatcher;
        eventFlow = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    }

    public final void dispatchEvent(ListManagerEvent event) {
        Debugger.i("LMEVL", "dispatchEvent event=" + event);
        // Returns before the event is emitted; the log uses the event's string form, not its name.
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ListManagerEventDispatch(this, event).dispatch(continuation));
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return (
                Dispatchers.getDefault().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null))
        );
    }
}
