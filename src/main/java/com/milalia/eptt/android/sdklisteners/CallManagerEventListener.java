/*
 * Receives call callbacks from the call manager and publishes CallManagerEvents. call blocks its
 * thread on a timeout coroutine and then answers true only while the app is in the foreground.
 * dispatchEvent emits each event from a coroutine on the Default dispatcher. eventFlow keeps no
 * replay and no buffer, so an event emitted while nothing collects is lost.
 */
package com.milalia.eptt.android.sdklisteners;

import kotlin.jvm.internal.Intrinsics;
import app.dispatch.Dispatcher;

import app.injection.AppLifecycleObserver;

import listeners.CallManagerCallback;

import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.AppComponent;
import com.milalia.eptt.jcommon.Debugger;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class CallManagerEventListener extends AppComponent implements CoroutineScope, CallManagerCallback {
    public final AppLifecycleObserver backgroundUseCase;
    public final MutableSharedFlow eventFlow;
    /** The same events as a read-only flow, for collectors. */
    public final kotlinx.coroutines.flow.SharedFlow<CallManagerEvent> events;
    public final Dispatcher dispatcher;

    public CallManagerEventListener(
            AppLifecycleObserver backgroundUseCase,
            Dispatcher dispatcher
    ) {
        Intrinsics.checkNotNullParameter(backgroundUseCase, "backgroundUseCase");
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        this.backgroundUseCase = backgroundUseCase;
        this.dispatcher = dispatcher;
        this.eventFlow = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        this.events = kotlinx.coroutines.flow.FlowKt.asSharedFlow(this.eventFlow);

        // Launched last, after eventFlow and events are set, so both fields are assigned before
        // the coroutine can start.
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new CallManagerEventListenerSubCount(this).run(continuation));
    }

    @Override
    public final boolean call(ActiveCall c) {
        Debugger.s("CMEL", "call title=" + c.getTitle() + " groupCall=" +
                c.callSession.isGroupCall() + " bg=" + backgroundUseCase);
        try {
            kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new CallManagerEventListenerCallTimeout(this, c).run(continuation));
        } catch (InterruptedException e) {
            // Java sees runBlocking's InterruptedException as checked; the interrupt is kept.
            Thread.currentThread().interrupt();
        }

        if (backgroundUseCase.isInBackground()) {
            return false;
        }

        return true;
    }

    /**
     * Returns before the emit runs; if no collector is subscribed when the emit runs, it completes
     * at once and the event is gone.
     */
    public final void dispatchEvent(CallManagerEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Debugger.i("CMEL",
                "dispatchEvent=" + event.getName() + " subCount=" + eventFlow.getSubscriptionCount().getValue());
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new CallManagerEventListenerEmitEvent(this, event).run(continuation));
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return (
                Dispatchers.getDefault().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null))
        );
    }
}
