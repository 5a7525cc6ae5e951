package com.milalia.eptt.android.intents;

import com.milalia.eptt.jcommon.Debugger;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The coroutine the listener starts when it is built: it follows the number of collectors of its
 * event flow and logs each change (the newest count wins while one is being logged).
 */
final class IntentEventListener$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final IntentEventListener listener;

    IntentEventListener$1(IntentEventListener listener, Continuation<?> completion) {
        this.listener = listener;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return FlowKt.collectLatest(listener.eventFlow.getSubscriptionCount(), new SubscriptionLogger(), continuation);
    }

    /** Logs one subscription count. */
    static final class SubscriptionLogger implements Function2<Object, Continuation<? super kotlin.Unit>, Object> {
        @Override
        public Object invoke(Object subCount, Continuation<? super kotlin.Unit> continuation) {
            Debugger.i("IEL", "subCount=" + subCount);
            return kotlin.Unit.INSTANCE;
        }
    }
}
