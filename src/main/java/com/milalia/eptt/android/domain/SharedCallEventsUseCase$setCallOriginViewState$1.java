/*
 * Adapts setCallOriginViewState to a coroutine block: the constructor captures the use case and
 * the view state, and invoke passes both with its continuation, so the emission may suspend before
 * it completes.
 */
package com.milalia.eptt.android.domain;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body of SharedCallEventsUseCase.setCallOriginViewState: it emits the view state (see setCallOriginViewState.kt).
 */
final class SharedCallEventsUseCase$setCallOriginViewState$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final SharedCallEventsUseCase useCase;
    /**
     * Captured at construction; every run of this block emits this same view state, not one read
     * at run time.
     */
    private final com.milalia.eptt.android.viewState.ViewState viewState;

    SharedCallEventsUseCase$setCallOriginViewState$1(SharedCallEventsUseCase useCase, com.milalia.eptt.android.viewState.ViewState viewState, Continuation<?> completion) {
        this.useCase = useCase;
        this.viewState = viewState;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        // Whatever the function returns, including the coroutine suspension marker, goes back to
        // the caller unchanged.
        return SetCallOriginViewStateKt.setCallOriginViewState(useCase, viewState, continuation);
    }
}
