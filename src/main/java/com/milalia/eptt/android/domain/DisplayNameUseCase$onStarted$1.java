package com.milalia.eptt.android.domain;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that DisplayNameUseCase.onStarted launches: it collects the event flow for the display name setting until the flow ends.
 */
public final class DisplayNameUseCase$onStarted$1 implements Function2 {
    private final DisplayNameUseCase useCase;


    public DisplayNameUseCase$onStarted$1(DisplayNameUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return DisplayNameUseCaseOnStartedKt.onStarted(useCase, (Continuation) continuation);
    }
}
