/*
 * First of the three collectors that the call view model's onStarted launches: it makes the view
 * model follow SDK (ESChat) events through collectEschatEvents.
 */
package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The call view model's collector of the SDK events (CallViewModelOnStarted1.kt), started by onStarted.
 */
final class CallViewModel$onStarted$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final CallViewModel viewModel;

    CallViewModel$onStarted$1(CallViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    /**
     * The scope is not read; the continuation goes straight to collectEschatEvents and its result
     * is returned as it is.
     */
    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return CallViewModelOnStarted1Kt.collectEschatEvents(viewModel, continuation);
    }
}
