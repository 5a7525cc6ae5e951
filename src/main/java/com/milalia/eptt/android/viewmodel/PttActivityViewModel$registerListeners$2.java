/*
 * Wraps one activity view model as a launchable coroutine body that runs its SDK-event collection;
 * the scope argument is unused.
 */
package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The activity view model's collector of the SDK events (CollectEschatEvents.kt), started by setListenersEnabled(true).
 */
final class PttActivityViewModel$registerListeners$2 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final PttActivityViewModel viewModel;

    /**
     * Only the view model is stored; the completion continuation is not kept.
     */
    PttActivityViewModel$registerListeners$2(PttActivityViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        // Unlike the group view models' bodies, this one passes the view model once, as the sole
        // argument, and returns the result or suspension marker as is.
        return CollectEschatEventsKt.collectEschatEvents(viewModel, continuation);
    }
}
