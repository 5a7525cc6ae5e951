package com.milalia.eptt.android.domain;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that DefaultCalleeUseCase.init launches: it collects the events that change the default callee.
 */
public final class DefaultCalleeUseCase$init$1 implements Function2 {
    private final DefaultCalleeUseCase useCase;


    public DefaultCalleeUseCase$init$1(DefaultCalleeUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return DefaultCalleeUseCaseCollectOnStartedKt.collectOnStarted(useCase, (Continuation) continuation);
    }
}
