package com.milalia.eptt.android;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * A barge call ended for another reason (PttActivityEventHandler kind 2): the call-end snack bar with
 * the reason text (HandleBargeCallFallback.kt).
 */
final class PttActivity$handleBargeCall$2 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final PttActivity2 activity;
    private final app.contacts.CallEndedEvent callEnded;

    PttActivity$handleBargeCall$2(PttActivity2 activity, app.contacts.CallEndedEvent callEnded, Continuation<?> completion) {
        this.activity = activity;
        this.callEnded = callEnded;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return HandleBargeCallFallbackKt.handleBargeCallFallback(activity, callEnded, continuation);
    }
}
