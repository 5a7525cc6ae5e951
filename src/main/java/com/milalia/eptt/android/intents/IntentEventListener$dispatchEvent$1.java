package com.milalia.eptt.android.intents;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine IntentEventListener.dispatchEvent starts: it emits the event on the listener's
 * flow, suspending until every collector has taken it.
 */
final class IntentEventListener$dispatchEvent$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final IntentEventListener listener;
    private final IntentEvent event;

    IntentEventListener$dispatchEvent$1(IntentEventListener listener, IntentEvent event, Continuation<?> completion) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return listener.eventFlow.emit(event, continuation);
    }
}
