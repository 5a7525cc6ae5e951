package com.milalia.eptt.android;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The drawer closed while the disconnected-error snack bar is up (PttEventCollector kind 1): the snack
 * bar is shown again (ReshowSnackBarOnDrawer.kt).
 */
final class PttActivity$observeDrawerStatus$1$1$1$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final PttActivity2 activity;

    PttActivity$observeDrawerStatus$1$1$1$1(PttActivity2 activity, Continuation<?> completion) {
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return ReshowSnackBarOnDrawerKt.reshowSnackBarOnDrawer(activity, continuation);
    }
}
