package com.milalia.eptt.android.sdklisteners;

import com.milalia.eptt.android.sdklisteners.event.ListManagerEvent;
import com.milalia.eptt.android.service.ServiceBase2;
import com.milalia.eptt.jcommon.Debugger;

import dispatch.Dispatcher;

import dispatch.task.q_2;
import dispatch.task.r;
import dispatch.task.x_2;

import kotlinx.coroutines.flow.e_2;

/**
 * Publishes list manager events through eventFlow. It logs the whole event via toString rather
 * than getName().
 */
public final class ListManagerEventListener extends ServiceBase2 implements q_2 {
    public final e_2 eventFlow;
    public final Dispatcher dispatcher;

    public ListManagerEventListener(Dispatcher dispatcher) {
        W6.f_2.f("dispatcher", dispatcher);
        this.dispatcher = dispatcher;
        eventFlow = j7.l_2.b(0, 7, null);
    }

    /**
     * Returns before collectors receive the event.
     */
    public final void dispatchEvent(ListManagerEvent event) {
        Debugger.i("LMEVL", "dispatchEvent event=" + event);
        kotlinx.coroutines.a_2.g(this, null, null, new ListManagerEventListener$dispatchEvent$1(this, event, null), 3);
    }

    @Override
    public final M6.g getCoroutineContext() {
        return (
                x_2.a.plus(r.b())
        );
    }
}
