/*
 * Holds the activity and the ended call that the barge branch captured, then runs as the coroutine
 * body: invoke passes both, with the continuation, to handleBargeCallSnackBar and returns its
 * result unchanged.
 */
package com.milalia.eptt.android;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * A barge call ended with reason 23 (PttActivityEventHandler kind 2): the ongoing-call snack bar
 * (HandleBargeCallSnackBar.kt).
 */
final class PttActivity$handleBargeCall$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final PttActivity2 activity;
    private final app.contacts.CallEndedEvent callEnded;

    PttActivity$handleBargeCall$1(PttActivity2 activity, app.contacts.CallEndedEvent callEnded, Continuation<?> completion) {
        this.activity = activity;
        this.callEnded = callEnded;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        // The scope argument is not forwarded; only the continuation goes on, so the helper can
        // suspend.
        return HandleBargeCallSnackBarKt.handleBargeCallSnackBar(activity, callEnded, continuation);
    }
}
