/*
 * Hands the sign-out decision for an error code to a coroutine: invoke passes the captured
 * activity and code, with the continuation, to showErrorOrSignOutAction and returns whatever that
 * returns.
 */
package com.milalia.eptt.android;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The error branch's sign-out codes (PttActivityEventHandler kind 3): ShowErrorOrSignOutAction.kt.
 */
final class PttActivity$showErrorOrSignOut$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final PttActivity2 activity;
    private final int code;

    /**
     * The activity comes before the code here, the reverse of the popup body's order.
     */
    PttActivity$showErrorOrSignOut$1(PttActivity2 activity, int code, Continuation<?> completion) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return ShowErrorOrSignOutActionKt.showErrorOrSignOutAction(activity, code, continuation);
    }
}
