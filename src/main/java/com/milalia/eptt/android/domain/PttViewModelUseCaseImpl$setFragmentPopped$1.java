/*
 * Adapts the suspend function setFragmentPopped to a coroutine block: the use case captured at
 * construction is its only state, and each invoke forwards it with the continuation, so the
 * emission may suspend and later resume.
 */
package com.milalia.eptt.android.domain;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body of PttViewModelUseCase.setFragmentPopped: it emits the pop signal (see setFragmentPopped.kt).
 */
final class PttViewModelUseCaseImpl$setFragmentPopped$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final PttViewModelUseCase useCase;

    PttViewModelUseCaseImpl$setFragmentPopped$1(PttViewModelUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return SetFragmentPoppedKt.setFragmentPopped(useCase, continuation);
    }
}
