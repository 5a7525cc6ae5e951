/*
 * Runs the emergency retry snack bar on a coroutine. The launching code fixes the activity and the
 * hide flag when it builds this body, and invoke forwards both, with the continuation, to
 * showEmgRetrySnackBar and returns its result.
 */
package com.milalia.eptt.android;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The emergency retry snack bar (PttActivityShowEmgRetrySnackBar.kt); hideEmgOffLineSnackBar says
 * whether the offline emergency snack bar goes first.
 */
final class PttActivity$showEmgRetrySnackBar$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final PttActivity2 activity;
    private final boolean hideEmgOffLineSnackBar;

    /**
     * The continuation comes first here, before the activity and the flag, unlike the barge-call
     * bodies, so callers must pass arguments in this order.
     */
    PttActivity$showEmgRetrySnackBar$1(Continuation<?> completion, PttActivity2 activity, boolean hideEmgOffLineSnackBar) {
        this.activity = activity;
        this.hideEmgOffLineSnackBar = hideEmgOffLineSnackBar;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return PttActivityShowEmgRetrySnackBarKt.showEmgRetrySnackBar(activity, hideEmgOffLineSnackBar, continuation);
    }
}
