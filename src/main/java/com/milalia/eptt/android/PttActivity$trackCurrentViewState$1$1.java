package com.milalia.eptt.android;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body of the view-state branch (PttActivityEventHandler kind 1): the activity tracks
 * its current view state (TrackCurrentViewStateAction.kt).
 */
final class PttActivity$trackCurrentViewState$1$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final PttActivity2 activity;

    PttActivity$trackCurrentViewState$1$1(PttActivity2 activity, Continuation<?> completion) {
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return TrackCurrentViewStateActionKt.trackCurrentViewStateAction(activity, continuation);
    }
}
