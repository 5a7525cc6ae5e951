/*
 * Wraps one activity view model as a launchable coroutine body that runs its call-manager event
 * collection; the scope is ignored.
 */
package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The activity view model's collector of the call manager events (CollectCallEvents.kt), started by setListenersEnabled(true).
 */
final class PttActivityViewModel$registerListeners$3 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final PttActivityViewModel viewModel;

    /**
     * The completion continuation is dropped, and the view model is the body's only state.
     */
    PttActivityViewModel$registerListeners$3(PttActivityViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        // The view model is the single argument, and the call's result or suspension marker
        // returns unchanged to the launching coroutine.
        return CollectCallEventsKt.collectCallEvents(viewModel, continuation);
    }
}
