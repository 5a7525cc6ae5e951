/*
 * A coroutine body that keeps only the view model; invoking it runs the call event collector on
 * that view model, inside the coroutine its launch sets up.
 */
package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The auto call tester's collector of the call events (CollectCallEvents.kt), started by setCoreObservers.
 */
final class ActVm$setCoreObservers$3 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final AutoCallTesterViewModel viewModel;

    ActVm$setCoreObservers$3(AutoCallTesterViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        // The scope goes unread; the call's continuation is handed to the collector, and whatever
        // it returns, a suspension marker included, passes back unchanged.
        return CollectCallEventsKt.collectCallEvents(viewModel, continuation);
    }
}
